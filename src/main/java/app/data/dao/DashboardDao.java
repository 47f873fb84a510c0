package app.data.dao;

import com.zenlafen.plume.network.model.DashboardResponse;

import java.util.List;

/**
 * Data access for DashboardResponse rows: clear all, insert one, or read all.
 */
public interface DashboardDao {
    void deleteAll();

    void insert(DashboardResponse dashboardResponse);

    h.d.h_2<List<DashboardResponse>> getDashboards();
}
