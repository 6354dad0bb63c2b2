package com.hn.zan.record.entity;

/**
 * Posted by RecordFileUtils when deleting the recording's temporary files has finished.
 */
public class RecordFileDeleteEventBus {

    private final boolean delete;

    public RecordFileDeleteEventBus(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
