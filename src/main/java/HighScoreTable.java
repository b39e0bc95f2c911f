/*
 * Keeps a top-five score list per difficulty in a MIDP record store, each entry being a text whose
 * score is the integer after its last space. The constructor opens the store for one level.
 * insertScore walks the records by ID from 1 and finds the first one scoring strictly below the
 * new entry. It then shifts that record and the ones after it down one ID and writes the entry
 * into the freed ID. getScoreEntry reads one record back by the same 1-based ID, and both methods
 * share lastRecord as the text of the latest read.
 */
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class HighScoreTable {
    private RecordStore store = null;
    /**
     * Store names indexed by the constructor's level argument, so level must be 0, 1 or 2.
     */
    private final String[] levelNames = {"Easy", "Medium", "Hard"};
    /**
     * Text of the most recently read record, overwritten by both insertScore and getScoreEntry.
     */
    private String lastRecord = null;
    /**
     * Score part of lastRecord, recomputed for each record insertScore scans.
     */
    private String scoreText = null;

    public HighScoreTable(int level) {
        try {
            // The second argument creates the store if it does not exist yet.
            this.store = RecordStore.openRecordStore(this.levelNames[level], true);
        } catch (RecordStoreException err) {
            err.printStackTrace();
        }
    }

    public final void insertScore(String entryText) throws RecordStoreException {
        // 1-based record ID where the entry belongs; 0 means no stored score is lower, so the
        // entry can only go last.
        int insertIdx = 0;
        try {
            byte[] buffer = new byte[50];
            int i = 1;
            // Record IDs are treated as 1..getNumRecords(); the code here only adds and overwrites
            // records, so those IDs stay contiguous.
            while (i <= this.store.getNumRecords()) {
                try {
                    int bytesRead = this.store.getRecord(i, buffer, 0);
                    this.lastRecord = new String(buffer, 0, bytesRead);
                } catch (RecordStoreNotOpenException err) {
                    err.printStackTrace();
                } catch (InvalidRecordIDException err2) {
                    err2.printStackTrace();
                } catch (RecordStoreException err3) {
                    err3.printStackTrace();
                }
                // A stored record scores the text after its last space; with no space it counts
                // as 0.
                if (this.lastRecord == null || this.lastRecord.indexOf(" ") < 0) {
                    this.scoreText = "0";
                } else {
                    this.scoreText = this.lastRecord.substring(this.lastRecord.lastIndexOf(' ') + 1, this.lastRecord.length());
                }
                if (this.lastRecord != null) {
                    int spacePos = -1;
                    // Keeps the last space's position, or -1 when there is none, so the substring
                    // below is then the whole text; a non-numeric result makes parseInt throw
                    // NumberFormatException.
                    for (int j = 0; j <= entryText.length() - 1; j++) {
                        if (entryText.charAt(j) == ' ') {
                            spacePos = j;
                        }
                    }
                    int existingScore = Integer.parseInt(this.scoreText);
                    int newScore = Integer.parseInt(entryText.substring(spacePos + 1, entryText.length()));
                    // Strictly lower, so ties keep their place: with stored 90, 80 and a new 80
                    // the scan finds nothing and the entry is appended after them.
                    if (existingScore < newScore) {
                        insertIdx = i;
                        break;
                    }
                }
                i++;
            }
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        }
        // The table holds at most five entries.
        if (this.store.getNumRecords() < 5) {
            if (insertIdx == 0) {
                byte[] data = entryText.getBytes();
                this.store.addRecord(data, 0, data.length);
            } else {
                int insertPos = insertIdx;
                this.store.getNumRecords();
                byte[] data = entryText.getBytes();
                // Adds one record at the end so the last entry has an ID to move into; the loop
                // below overwrites its content.
                this.store.addRecord(data, 0, data.length);
                byte[] buffer = new byte[50];
                // shift the lower entries down by one slot
                int i = this.store.getNumRecords() - 1;
                // Example: scores 90, 70, 50 in IDs 1 to 3 and a new 80 give insertPos 2; IDs 3
                // and 2 are copied to 4 and 3, then ID 2 takes the entry, leaving 90, 80, 70, 50.
                while (i >= insertPos) {
                    try {
                        int bytesRead = this.store.getRecord(i, buffer, 0);
                        this.lastRecord = new String(buffer, 0, bytesRead);
                    } catch (RecordStoreNotOpenException err5) {
                        err5.printStackTrace();
                    } catch (InvalidRecordIDException err6) {
                        err6.printStackTrace();
                    } catch (RecordStoreException err7) {
                        err7.printStackTrace();
                    }
                    byte[] entryBytes = this.lastRecord.getBytes();
                    this.store.setRecord(i + 1, entryBytes, 0, entryBytes.length);
                    i--;
                }
                byte[] insertBytes = entryText.getBytes();
                this.store.setRecord(insertPos, insertBytes, 0, insertBytes.length);
            }
        } else if (insertIdx != 0) {
            // With five records, copying down from ID 4 overwrites ID 5, so the lowest entry is
            // dropped; an entry beating none of the five is discarded.
            int insertPos = insertIdx;
            byte[] buffer = new byte[50];
            // table is full: shift down, dropping the last entry
            int i = 4;
            while (i >= insertPos) {
                try {
                    int bytesRead = this.store.getRecord(i, buffer, 0);
                    this.lastRecord = new String(buffer, 0, bytesRead);
                } catch (RecordStoreNotOpenException err9) {
                    err9.printStackTrace();
                } catch (InvalidRecordIDException err10) {
                    err10.printStackTrace();
                } catch (RecordStoreException err11) {
                    err11.printStackTrace();
                }
                byte[] entryBytes = this.lastRecord.getBytes();
                this.store.setRecord(i + 1, entryBytes, 0, entryBytes.length);
                i--;
            }
            byte[] insertBytes = entryText.getBytes();
            this.store.setRecord(insertPos, insertBytes, 0, insertBytes.length);
        }
    }

    /**
     * index is a 1-based record ID; an index above the record count returns null.
     */
    public final String getScoreEntry(int index) throws RecordStoreNotOpenException {
        if (this.store.getNumRecords() < index) {
            return null;
        }
        try {
            byte[] buffer = new byte[50];
            try {
                int bytesRead = this.store.getRecord(index, buffer, 0);
                this.lastRecord = new String(buffer, 0, bytesRead);
            } catch (RecordStoreNotOpenException err) {
                err.printStackTrace();
            } catch (InvalidRecordIDException err2) {
                err2.printStackTrace();
            } catch (RecordStoreException err3) {
                err3.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.lastRecord;
    }
}
