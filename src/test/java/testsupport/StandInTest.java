package testsupport;

import com.example.ocp.standin.BackendStandIn;

import org.junit.Before;
import org.junit.BeforeClass;

/** A test against the back-end stand-in: the hosts point at it before the application reads them; each test gets a fresh data set. */
public abstract class StandInTest {
    /** The stand-in's base URL. */
    protected static String base;

    @BeforeClass
    public static void hosts() throws Exception {
        base = BackendStandIn.start();
    }

    @Before
    public void freshDataSet() throws Exception {
        BackendStandIn.start();
    }
}
