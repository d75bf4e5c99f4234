/*
 * Lists the current user's PATROL photos, grouped into image sets, in a RecyclerView and lets the
 * user act on the checked ones. The adapter holds the same list object, so deleting removes images
 * from it in place and then only needs notifyDataSetChanged. Delete asks for confirmation through
 * dialogActivity.showDialog before it touches files and the database. Save returns the checked
 * file paths to the caller under the pathList extra with RESULT_OK.
 */
package com.example.ocp.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.activity.camera.adapter.RecycleViewAdapter;
import com.example.ocp.bean.Image;
import com.example.ocp.bean.ImageGather;
import com.example.ocp.utils.RoomUtils;
import com.example.ocp.utils.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class album extends AppCompatActivity {

    private RecycleViewAdapter adapter;

    private ArrayList<ImageGather> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.album);

        // The user id comes from patrolPhoto's static cache, so the query uses whichever id that
        // cache first read.
        list = RoomUtils.getClassificationList(this, patrolPhoto.getUserId(getApplicationContext()), "PATROL");
        RecyclerView recycleView = findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
        adapter = new RecycleViewAdapter(this, list);
        recycleView.setAdapter(adapter);
    }

    public void delete(View view) {
        dialogActivity.showDialog(this, new dialogActivity.OnClickListener() {
            @Override
            public void onOk() {
                executeDelete();
            }
        });
    }

    private void executeDelete() {
        List<String> ids = new ArrayList<>();
        for (ImageGather imageGather : list) {
            // Walks each image list from the end so that remove(i) only shifts entries already
            // visited: with three images where the first and third are checked, index 2 and then
            // index 0 are removed and the middle one keeps its place.
            for (int i = imageGather.getImageList().size() - 1; i >= 0; i--) {
                Image image = imageGather.getImageList().get(i);
                if (image.isChecked()) {
                    ids.add(image.getId());
                    imageGather.getImageList().remove(i);
                    FileUtils.deleteImageFile(image.getImage());
                }
            }
        }
        // Database deletion and the refresh are skipped when nothing was checked, so an empty
        // selection changes nothing.
        if (ids.size() > 0) {
            RoomUtils.deleteByIds(album.this, ids.toArray(new String[ids.size()]));
            adapter.notifyDataSetChanged();
        }
    }

    public void save(View view) {
        ArrayList<String> checkedPaths = new ArrayList<>();
        for (ImageGather imageGather : list) {
            for (int i = imageGather.getImageList().size() - 1; i >= 0; i--) {
                Image image = imageGather.getImageList().get(i);
                if (image.isChecked()) {
                    checkedPaths.add(image.getImage());
                }
            }
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pathList", checkedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Finishes without calling setResult, so the caller sees RESULT_CANCELED with no data.
     */
    public void album_candle(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }
}
