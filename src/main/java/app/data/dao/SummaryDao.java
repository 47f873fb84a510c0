package app.data.dao;

import com.zenlafen.plume.network.model.SummaryResponse;

public interface SummaryDao {

    /**
     * A row that clashes on a key is replaced, not rejected.
     */
    void insert(SummaryResponse summaryResponse);

    void deleteAll();
}
