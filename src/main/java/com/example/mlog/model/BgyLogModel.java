package com.example.mlog.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.example.mlog.entry.BgyLog;
import com.example.mlog.repository.BgyLogRepository;

import java.util.List;

/**
 * AndroidViewModel that passes each BgyLog insert, delete, update and query straight to its own
 * BgyLogRepository and adds no logic. The LiveData methods are for observers, while the List
 * methods return rows directly from the repository.
 */
public class BgyLogModel extends AndroidViewModel {
    /**
     * One repository per ViewModel, created from the application so it does not hold an activity
     * context.
     */
    BgyLogRepository mBgyLogRepository;

    public BgyLogModel(@NonNull Application application) {
        super(application);
        mBgyLogRepository = new BgyLogRepository(application);
    }

    public void insertBgyLog(BgyLog... bgyLog) {
        mBgyLogRepository.insertBgyLog(bgyLog);
    }

    public void delBgyLog(BgyLog... bgyLog) {
        mBgyLogRepository.deleteBgyLog(bgyLog);
    }

    public void updateBgyLog(BgyLog... bgyLog) {
        mBgyLogRepository.updateBgyLog(bgyLog);
    }

    public LiveData<List<BgyLog>> getAllBgyLog() {
        return mBgyLogRepository.getAllBgyLog();
    }

    /**
     * Status, page size and zero-based page index pass through unchanged. For example, size 10 and
     * index 0 is the first ten rows.
     */
    public LiveData<List<BgyLog>> findBgyLogAByStatus(int status, int size, int index) {
        return mBgyLogRepository.findBgyLogAByStatus(status, size, index);
    }

    public List<BgyLog> qureyBgyLogbyStatus(int status) {
        return mBgyLogRepository.qureyBgyLogbyStatus(status);
    }

    public List<BgyLog> qureyBgyLogbyStatus(int status, int size, int index) {
        return mBgyLogRepository.qureyBgyLogbyStatus(status, size, index);
    }

    public List<BgyLog> qureyBgyLogbyStatusTime(int status, long time) {
        return mBgyLogRepository.qureyBgyLogbyStatusTime(status, time);
    }

    /**
     * Forwarded only when a caller asks; the ViewModel never calls it itself.
     */
    public void closeDataBase() {
        mBgyLogRepository.closeDataBase();
    }
}
