/*
 * Wraps the BgyLog DAO for callers. Queries returning LiveData or plain lists go straight to the
 * DAO; the List-returning ones run on the calling thread. Insert, delete and update are each
 * handed to an AsyncTask, so they return before the write has run. The database instance comes
 * from MlogDatabase.getInstance, and closeDataBase closes it and drops the reference.
 */
package com.example.mlog.repository;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.example.mlog.dao.BgyLogDao;
import com.example.mlog.database.MlogDatabase;
import com.example.mlog.entry.BgyLog;

import java.util.List;

public class BgyLogRepository {

    private MlogDatabase mAppDatabase;

    private LiveData<List<BgyLog>> mBgyLog;

    private BgyLogDao mBgyLogDao;

    private int status;


    public BgyLogRepository(Context application) {
        mAppDatabase = MlogDatabase.getInstance(application);
        mBgyLogDao = mAppDatabase.bgyLogDao();
        // getAllBgyLog asks the DAO for a new LiveData on each call rather than returning this
        // field.
        mBgyLog = mBgyLogDao.getAllBgyLog();

    }

    public LiveData<List<BgyLog>> getAllBgyLog() {
        return mBgyLogDao.getAllBgyLog();
    }

    /**
     * size and index are passed to the DAO unchanged; index is a zero-based page number of size
     * rows.
     */
    public LiveData<List<BgyLog>> findByStatus(int status, int size, int index) {
        return mBgyLogDao.findBgyLogbyStatus(status, size, index);
    }

    public void insertBgyLog(BgyLog... bgyLogs) {
        // execute passes the varargs array to doInBackground on a background thread, and this
        // method returns at once, so a read made right after may not see the new rows.
        new InsertBgyLogTask(mBgyLogDao).execute(bgyLogs);
    }

    public void deleteBgyLog(BgyLog... bgyLogs) {
        new DeleteBgyLogTask(mBgyLogDao).execute(bgyLogs);
    }

    public void updateBgyLog(BgyLog... bgyLogs) {
        new UpdateBgyLogTask(mBgyLogDao).execute(bgyLogs);
    }

    /**
     * Issues the same DAO query as findByStatus with the same three arguments.
     */
    public LiveData<List<BgyLog>> findBgyLogAByStatus(int status, int size, int index) {
        return mBgyLogDao.findBgyLogbyStatus(status, size, index);
    }

    public List<BgyLog> qureyBgyLogbyStatus(int status) {
        return mBgyLogDao.qureyBgyLogbyStatus(status);
    }

    /**
     * limit and offset go to the DAO unchanged, and the rows come back synchronously on the
     * calling thread.
     */
    public List<BgyLog> qureyBgyLogbyStatus(int status, int limit, int offset) {
        return mBgyLogDao.qureyBgyLogbyStatus(status, limit, offset);
    }

    /**
     * time is passed to the DAO unchanged; how it is compared is decided by the DAO query.
     */
    public List<BgyLog> qureyBgyLogbyStatusTime(int status, long time) {
        return mBgyLogDao.qureyBgyLogbyStatusTime(status, time);
    }

    public void closeDataBase(){
        // Setting the field to null after closing makes a second call skip the close, and a
        // database that is already closed is left alone.
        if(mAppDatabase!=null && mAppDatabase.isOpen()){
            mAppDatabase.close();
            mAppDatabase=null;
        }
    }

    /**
     * Each task writes through the DAO passed to its constructor, so it does not depend on
     * repository fields changing after it is created.
     */
    public class InsertBgyLogTask extends AsyncTask<BgyLog, Void, Void> {
        private BgyLogDao bgyLogDao;

        public InsertBgyLogTask(BgyLogDao dao) {
            this.bgyLogDao = dao;
        }

        @Override
        protected Void doInBackground(BgyLog... bgyLogs) {
            bgyLogDao.insert(bgyLogs);
            return null;
        }
    }

    class DeleteBgyLogTask extends AsyncTask<BgyLog, Void, Void> {
        private BgyLogDao bgyLogDao;

        public DeleteBgyLogTask(BgyLogDao dao) {
            this.bgyLogDao = dao;
        }

        @Override
        protected Void doInBackground(BgyLog... bgyLogs) {
            bgyLogDao.delete(bgyLogs);
            return null;
        }
    }

    class UpdateBgyLogTask extends AsyncTask<BgyLog, Void, Void> {

        private BgyLogDao bgyLogDao;

        public UpdateBgyLogTask(BgyLogDao dao) {
            this.bgyLogDao = dao;
        }

        @Override
        protected Void doInBackground(BgyLog... bgyLogs) {
            bgyLogDao.update(bgyLogs);
            return null;
        }
    }

}
