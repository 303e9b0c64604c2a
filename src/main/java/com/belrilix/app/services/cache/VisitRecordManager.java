/*
 * Collects visit records in memory in an eagerly built singleton and rewrites the whole list to
 * Hawk under VISIT_KEY after each addition. The list starts empty at every launch because stored
 * records are not read back.
 */
package com.belrilix.app.services.cache;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.belrilix.app.services.data.model.RecordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 访问记录管理器
 */
public class VisitRecordManager {

    private static VisitRecordManager instance = new VisitRecordManager();

    /**
     * getRecords returns this same list object, so callers see later additions and clears.
     */
    private List<RecordModel> records;

    public synchronized static VisitRecordManager getInstance() {
        return instance;
    }

    private VisitRecordManager() {
        records = new ArrayList<>();
    }

    public void addRecord(RecordModel recordModel) {
        records.add(recordModel);
        Hawk.put("VISIT_KEY",records);
    }

    public List<RecordModel> getRecords() {
        return records;
    }

    public void clearRecords() {
        records.clear();
        Hawk.delete("VISIT_KEY");
    }

    /**
     * Builds a record stamped with the current time in milliseconds, as a string. A type of zero
     * or below is stored as 0 (for example -3 becomes 0), and a null or empty remark is left
     * unset.
     */
    public void addVisit(String id, int type, String remark, Context context) {

        RecordModel visitRecordModel = new RecordModel();
        if (type > 0) {
            visitRecordModel.setType(type);
        } else {
            visitRecordModel.setType(0);
        }
        visitRecordModel.setId(id);
        if (!TextUtils.isEmpty(remark)) {
            visitRecordModel.setRemark(remark);
        }
        visitRecordModel.setTime(String.valueOf(System.currentTimeMillis()));
        VisitRecordManager.getInstance().addRecord(visitRecordModel);
    }
}
