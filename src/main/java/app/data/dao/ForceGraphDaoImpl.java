/*
 * Room-style storage for one force graph row, whose edge and vertex lists are turned into strings
 * by Converters on write and parsed back on read. insert runs the adapter's INSERT OR REPLACE
 * inside a transaction, so a graph with an existing primaryKey overwrites that row. load reads
 * only the row whose primaryKey is 1, wrapping the query in a Maybe that runs when subscribed and
 * completes empty when no such row exists. deleteAll borrows the shared delete statement, runs it
 * in a transaction and hands it back in finally.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlafen.plume.network.api.Converters;
import com.zenlafen.plume.network.model.ForceGraph;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

public final class ForceGraphDaoImpl implements ForceGraphDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ForceGraph> insertionAdapter;
    /**
     * Compiled once and reused across calls, so every acquire in deleteAll must be matched by a
     * release.
     */
    public final SharedSQLiteStatement deleteStatement;

    class DeleteAllStatement extends SharedSQLiteStatement {
        DeleteAllStatement(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override // androidx.room.SharedSQLiteStatement
        public String createQuery() {
            return "delete from forcegraph";
        }
    }

    public ForceGraphDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new ForceGraphInsertionAdapter(this, roomDatabase);
        this.deleteStatement = new DeleteAllStatement(roomDatabase);
    }

    @Override // app.data.dao.ForceGraphDao
    public Maybe<ForceGraph> load() {
        // The key is written into the SQL, so the query takes zero bind arguments; a graph stored
        // under any other primaryKey is never returned by load.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM forcegraph where primaryKey = 1", 0);
        // Nothing runs until subscription, and a null from the callable makes the Maybe complete
        // without a value.
        return Maybe.fromCallable(new ForceGraphCallable(statement));
    }

    public class ForceGraphCallable implements Callable<ForceGraph> {
        final RoomSQLiteQuery statement;

        public ForceGraphCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.statement = roomSQLiteQuery;
        }

        @Override // java.util.concurrent.Callable
        public ForceGraph call() throws Exception {
            Cursor cursor = DBUtil.query(ForceGraphDaoImpl.this.database, this.statement, false);
            try {
                // Looking columns up by name throws if the table lacks one, rather than silently
                // reading the wrong column.
                int primaryKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
                int edgesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "edges");
                int verticesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vertices");
                ForceGraph forceGraph = null;
                // Only the first row is read; since the query fixes primaryKey at 1, there can be
                // at most one.
                if (cursor.moveToFirst()) {
                    ForceGraph forceGraph2 = new ForceGraph();
                    forceGraph2.primaryKey = cursor.getInt(primaryKeyIndex);
                    // The strings written by bind are parsed back here, and a NULL column is
                    // passed straight to the converter.
                    forceGraph2.edges = Converters.stringToEdgeList(cursor.getString(edgesIndex));
                    forceGraph2.vertices = Converters.stringToVerticeList(cursor.getString(verticesIndex));
                    forceGraph = forceGraph2;
                }
                // Null when no matching row exists, which the Maybe turns into an empty
                // completion.
                return forceGraph;
            } finally {
                // Closing in finally keeps the cursor from leaking when a converter or column
                // lookup throws.
                cursor.close();
            }
        }

        // Hands the pooled query back once this callable is collected.
        @Override
        public void finalize() {
            this.statement.release();
        }
    }

    class ForceGraphInsertionAdapter extends EntityInsertionAdapter<ForceGraph> {
        ForceGraphInsertionAdapter(ForceGraphDaoImpl forceGraphDaoImpl, RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override // androidx.room.EntityInsertionAdapter
        public void bind(SupportSQLiteStatement supportSQLiteStatement, ForceGraph forceGraph) {
            // Bind indexes follow the placeholders in createQuery: 1 is the key, 2 the edges and 3
            // the vertices.
            supportSQLiteStatement.bindLong(1, forceGraph.primaryKey);
            String edgeListToString = Converters.edgeListToString(forceGraph.edges);
            // A null converter result is bound as SQL NULL rather than passed to bindString.
            if (edgeListToString == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindString(2, edgeListToString);
            }
            String verticeListToString = Converters.verticeListToString(forceGraph.vertices);
            if (verticeListToString == null) {
                supportSQLiteStatement.bindNull(3);
            } else {
                supportSQLiteStatement.bindString(3, verticeListToString);
            }
        }

        @Override // androidx.room.SharedSQLiteStatement
        public String createQuery() {
            // OR REPLACE means a second insert with the same primaryKey overwrites the row instead
            // of failing.
            return "INSERT OR REPLACE INTO `ForceGraph`(`primaryKey`,`edges`,`vertices`) VALUES (?,?,?)";
        }
    }

    @Override // app.data.dao.ForceGraphDao
    public void insert(ForceGraph forceGraph) {
        this.database.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction then
        // rolls the write back, leaving the table unchanged.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(forceGraph);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.data.dao.ForceGraphDao
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is shared, so it is released in finally even when the delete throws.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(statement);
        }
    }
}
