/*
 * Checks the project-tree reply along three paths: Gson reads it into MyProjectBean, whose root's
 * children are area nodes holding project nodes; the area list is written back to JSON and read
 * again with its generic type; and a list of project nodes is carried in a Bundle that is written
 * to and read back from a Parcel. The single test asserts field values at each stage.
 */
package com.example.ocp.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.example.ocp.bean.node.AreaNode;
import com.example.ocp.bean.node.ProjectNode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProjectTreeParseTest {
    /**
     * One area "a1" that is not a leaf, holding one leaf project "p1". Only the project's data
     * carries planOrgId and convertId.
     */
    private static final String REPLY = "{\"rootNode\":{\"children\":[{\"id\":\"a1\",\"leaf\":false,"
            + "\"data\":{\"orgId\":\"100\",\"orgType\":\"00\",\"orgName\":\"South\",\"orgTypeName\":\"区域\",\"parentId\":\"0\"},"
            + "\"children\":[{\"id\":\"p1\",\"leaf\":true,\"data\":{\"orgId\":\"101\",\"orgType\":\"01\",\"orgName\":\"Park\","
            + "\"orgTypeName\":\"项目\",\"parentId\":\"100\",\"planOrgId\":\"9\",\"convertId\":\"c1\"}}]}]}}";

    @Test
    public void projectTreeReplyBecomesAreaAndProjectNodes() {
        // as MainActivity reads the reply
        List<AreaNode> areas = new Gson().fromJson(REPLY, MyProjectBean.class).getRootNode().getChildren();
        AreaNode area = areas.get(0);
        assertEquals("a1", area.getId());
        assertFalse(area.isLeaf());
        assertEquals("00", area.getData().getOrgType());
        ProjectNode project = area.getChildren().get(0);
        assertEquals("Park", project.getData().getOrgName());
        assertEquals("c1", project.getData().getConvertId());
        // the node adapter expands an area into its projects
        assertSame(project, area.getChildNode().get(0));

        // as OcpApplication stores and reloads the tree
        String stored = new Gson().toJson(areas);
        // The anonymous TypeToken subclass keeps the generic List<AreaNode> type, so Gson builds
        // AreaNode objects; a raw List would come back holding maps.
        List<AreaNode> back = new Gson().fromJson(stored, new TypeToken<List<AreaNode>>() {}.getType());
        assertEquals("101", back.get(0).getChildren().get(0).getData().getOrgId());

        // the saved projects travel in an ArrayList extra
        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so the children are copied into an ArrayList. The
        // non-null data after the round trip shows that the nested data object crosses the parcel
        // too.
        bundle.putSerializable("save", new ArrayList<>(area.getChildren()));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start so readBundle reads what writeToParcel wrote; without it, reading
        // would begin at the end of the parcel.
        parcel.setDataPosition(0);
        // The test's class loader is passed so the serialized node classes can be resolved when
        // the bundle is read.
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        List<ProjectNode> saved = (List<ProjectNode>) read.getSerializable("save");
        assertEquals("p1", saved.get(0).getId());
        assertTrue(saved.get(0).getData() != null);
    }
}
