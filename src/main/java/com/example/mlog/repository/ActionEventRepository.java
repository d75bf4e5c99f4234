/*
 * Holds the ActionEvent DAO taken from the shared database that MlogDatabase.getInstance returns
 * for the given context; all the work happens in the constructor and the class exposes no methods.
 */
package com.example.mlog.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.example.mlog.dao.ActionEventDao;
import com.example.mlog.database.MlogDatabase;
import com.example.mlog.entry.ActionEvent;

import java.util.List;

public class ActionEventRepository {
    private MlogDatabase mAppDatabase;

    private ActionEventDao mActionEventDao;

    private LiveData<List<ActionEvent>> mActionEvent;

    public ActionEventRepository(Context application) {
        mAppDatabase = MlogDatabase.getInstance(application);
        mActionEventDao = mAppDatabase.actionEventDao();
    }

}
