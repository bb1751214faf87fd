/*
 * Builds a data-access object over one shared WorkDatabase_Impl, picking the class by the kind
 * fixed at construction.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

/**
 * Creates a new DAO on every call. Kinds 6 and above all yield a WorkPreferenceDao.
 */
public final class DaoFactory implements ValueProducer {
    public final int kind;
    public final WorkDatabase_Impl database;

    public DaoFactory(WorkDatabase_Impl workDatabase_Impl, int kind) {
        this.kind = kind;
        this.database = workDatabase_Impl;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        WorkDatabase_Impl db = database;
        // Any kind outside 0–5 reaches the default branch, negative values included; for example,
        // kind -1 also gives a WorkPreferenceDao.
        switch (i) {
            case 0:
                return new WorkStoreDao(db);
            case 1:
                return new WorkLinkDao(db);
            case 2:
                return new WorkLabelDao(db);
            case 3:
                return new SystemWorkDao(db);
            case 4:
                return new WorkRecordDao(db);
            case 5:
                return new WorkStateDao(db);
            default:
                return new WorkPreferenceDao(db);
        }
    }
}
