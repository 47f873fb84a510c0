/*
 * Declares clearing, inserting and streaming every stored dashboard response, with reads arriving
 * as an RxJava Flowable of lists.
 */
package app.data.dao;

import com.zenlafen.plume.network.model.DashboardResponse;

import io.reactivex.Flowable;

import java.util.List;

public interface DashboardDao {
    void deleteAll();

    void insert(DashboardResponse dashboardResponse);

    Flowable<List<DashboardResponse>> loadAll();
}
