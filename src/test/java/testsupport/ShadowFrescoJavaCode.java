package testsupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's native libraries are built for devices, not for the JVM that Robolectric runs on, so
 * here Fresco keeps fetched images in Java byte buffers instead of native memory, as it can on a
 * device.
 */
@Implements(className = "com.facebook.imagepipeline.core.ImagePipelineExperiments", isInAndroidSdk = false)
public class ShadowFrescoJavaCode {
    /** MemoryChunkType.BUFFER_MEMORY: Java byte buffers instead of native memory. */
    @Implementation
    protected long getMemoryType() {
        return 1;
    }
}
