package com.example.ocp.activity.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.example.ocp.sql.FeedReaderDbHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches the area/project tree from a server response in t_qms_area and t_qms_projects, and reads
 * it back grouped by area.
 */
public class ProjectCacheHelper {
	/**
	 * Only a response with code S0000 and a non-empty obj array changes the cache. Anything else,
	 * including malformed JSON, leaves both tables as they were.
	 */
	public static void parseProjectTree(Context context, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// A missing code falls back to a non-success value, so the response is ignored.
			String code = jsonObject.optString("code","E0079");
			if ("S0000".equals(code)&&jsonObject.has("obj")) {
				JSONArray jsonArray = jsonObject.optJSONArray("obj");
				if(jsonArray != null && jsonArray.length() > 0) {
					List<Area> allAreaList = new ArrayList<>();
					List<Project> allProjectsList = new ArrayList<>();
					for(int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonChild = jsonArray.optJSONObject(i);
						if (jsonChild != null) {
							Area area = new Area();
							area.setAreaId(jsonChild.optString("areaId",""));
							area.setAreaCode(jsonChild.optString("areaCode",""));
							area.setAreaName(jsonChild.optString("areaName",""));
							allAreaList.add(area);
							if(jsonChild.has("projectList")){
								JSONArray jsonCArray = jsonChild.optJSONArray("projectList");
								if(jsonCArray != null && jsonCArray.length() > 0) {
									for(int j = 0; j < jsonCArray.length(); j++) {
										JSONObject jsonProject = jsonCArray.optJSONObject(j);
										if(jsonProject != null) {
											Project project = new Project();
											project.setProjectId(jsonProject.optString("projectId",""));
											project.setProjectCode(jsonProject.optString("projectCode",""));
											project.setProjectName(jsonProject.optString("projectName",""));
											// Each project keeps its own areaId field rather than
											// the enclosing area's, so grouping on read depends on
											// the server filling it.
											project.setAreaId(jsonProject.optString("areaId",""));
											allProjectsList.add(project);
										}
									}
								}
							}
						}
					}
					storeAreaIntoDB(context, allAreaList);
					storeProjectIntoDB(context, allProjectsList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the whole area table. The status=1 row is read before the delete because the delete
	 * would lose it. If one existed, the reinserted area with the same areaId gets status 1; all
	 * others get 0.
	 */
	private static void storeAreaIntoDB(Context context, List<Area> allAreaList) {
		if(context != null && allAreaList != null && allAreaList.size() >= 1) {
			FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
			SQLiteDatabase readableDatabase = feedReaderDbHelper.getWritableDatabase();
			Cursor request = readableDatabase
					.rawQuery("SELECT areaId FROM t_qms_area WHERE status = 1", null);
			String currentAreaId = "";
			if (request != null) {
				if (request.moveToNext()) {
					currentAreaId = request.getString(0);
				}
				request.close();
			}
			readableDatabase.execSQL("DELETE from t_qms_area");
			for(Area area : allAreaList) {
				if(area != null) {
					String insertSql;
					if(!TextUtils.isEmpty(currentAreaId) && currentAreaId.equals(area.getAreaId())) {
						insertSql = "INSERT INTO t_qms_area " +
								"(status, areaId, areaCode, areaName) " +
								"VALUES " +
								"(1, ?, ?, ?)";
					} else {
						insertSql = "INSERT INTO t_qms_area " +
								"(status, areaId, areaCode, areaName) "  +
								"VALUES " +
								"(0, ?, ?, ?)";
					}
					readableDatabase.execSQL(insertSql,
							new Object[]{area.getAreaId(), area.getAreaCode(), area.getAreaName()});
				}
			}
			readableDatabase.close();
		}
	}

	/**
	 * The id may name either a project or an area; both tables are updated where it matches. For a
	 * project, its parent area gets the same supplier. For an area, all its projects do. Example:
	 * id P1 with areaId A1 updates P1 and A1.
	 */
	public static void updateProjectAndArea(Context context, String id, String code, String name) {
		if(context != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
			FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
			SQLiteDatabase readableDatabase = feedReaderDbHelper.getWritableDatabase();
			readableDatabase.execSQL("UPDATE t_qms_projects SET supplierCode = ? , supplierName = ? WHERE projectId = ?",
					new Object[]{code, name, id});
			readableDatabase.execSQL("UPDATE t_qms_area SET supplierCode = ? , supplierName = ? WHERE areaId = ?",
					new Object[]{code, name, id});
			Cursor request = readableDatabase
					.rawQuery("SELECT areaId FROM t_qms_projects WHERE projectId = ?", new String[]{id});
			if (request != null) {
				if (request.moveToNext()) {
					String areaId = request.getString(request.getColumnIndex("areaId"));
					if(areaId != null && !TextUtils.isEmpty(areaId)) {
						readableDatabase.execSQL("UPDATE t_qms_area SET supplierCode = ? , supplierName = ? WHERE areaId = ?",
								new Object[]{code, name, areaId});
					}
				}
				request.close();
			}
			request = readableDatabase
					.rawQuery("SELECT projectId FROM t_qms_projects WHERE areaId = ?", new String[]{id});
			if (request != null) {
				while (request.moveToNext()) {
					String projectId = request.getString(request.getColumnIndex("projectId"));
					if(projectId != null && !TextUtils.isEmpty(projectId)) {
						readableDatabase.execSQL("UPDATE t_qms_projects SET supplierCode = ? , supplierName = ? WHERE projectId = ?",
								new Object[]{code, name, projectId});
					}
				}
				request.close();
			}
			readableDatabase.close();
		}
	}

	/**
	 * Same replace-all pattern as storeAreaIntoDB. Only the row with the old status=1 row's
	 * projectId gets status 1, and only when that old row had both a non-empty areaId and projectId.
	 */
	private static void storeProjectIntoDB(Context context, List<Project> allProjectsList) {
		if(context != null && allProjectsList != null && allProjectsList.size() >= 1) {
			FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
			SQLiteDatabase readableDatabase = feedReaderDbHelper.getWritableDatabase();
			Cursor request = readableDatabase
					.rawQuery("SELECT areaId, projectId FROM t_qms_projects WHERE status = 1", null);
			String currentAreaId = "";
			String currentProjectId = "";
			if (request != null) {
				if (request.moveToNext()) {
					currentAreaId= request.getString(0);
					currentProjectId = request.getString(1);
				}
				request.close();
			}
			readableDatabase.execSQL("DELETE from t_qms_projects");
			for(Project project : allProjectsList) {
				if(project != null) {
					String insertSql;
					if(!TextUtils.isEmpty(currentAreaId) && !TextUtils.isEmpty(currentProjectId)
							&& currentProjectId.equals(project.getProjectId())) {
						insertSql = "INSERT INTO t_qms_projects " +
								"(status, areaId, projectId, projectCode, projectName) " +
								"VALUES " +
								"(1, ?, ?, ?, ?)";
					} else {
						insertSql = "INSERT INTO t_qms_projects " +
								"(status, areaId, projectId, projectCode, projectName) "  +
								"VALUES " +
								"(0, ?, ?, ?, ?)";
					}
					readableDatabase.execSQL(insertSql, new Object[]{project.getAreaId(), project.getProjectId(),
							project.getProjectCode(), project.getProjectName()});
				}
			}
			readableDatabase.close();
		}
	}

	/**
	 * An empty queryStr returns the unfiltered tree. Otherwise an area is kept only if at least
	 * one of its project names contains queryStr; for example "ab" becomes the LIKE pattern %ab%.
	 * The result is null when the area table is empty and may be an empty list when nothing
	 * matches.
	 */
	public static List<Area> getOrderedProjectData(Context context, String queryStr, String code) {
		if(TextUtils.isEmpty(queryStr)) {
			return getOrderedProjectData(context, code);
		} else {
			FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
			SQLiteDatabase readableDatabase = feedReaderDbHelper.getWritableDatabase();
			Cursor request = readableDatabase
					.rawQuery(
							"SELECT * FROM t_qms_area ORDER BY areaName COLLATE LOCALIZED ASC",
							(String[]) null);
			List<Area> areaList;
			if(request.getCount() > 0) {
				areaList = new ArrayList<>();
				while (request.moveToNext()) {
					// Columns are read by position, so a row is skipped unless the table has
					// exactly its seven columns. Project rows likewise need their eight.
					if(request.getColumnCount() == 7) {
						String areaId = request.getString(1);
						String areaCode = request.getString(2);
						String areaName = request.getString(3);
						int status = request.getInt(6);
						Area area = new Area();
						String searchPattern = "%"+queryStr+"%";
						String subSql = "select * from t_qms_projects where projectName like ? and areaId is ?";
						Cursor request1 = readableDatabase.rawQuery(subSql,
								new String[]{searchPattern, String.valueOf(areaId)});
						if (request1.getCount() > 0) {
							List<Project> projects = new ArrayList<>();
							while (request1.moveToNext()) {
								if(request1.getColumnCount() == 8) {
									String areaId1 = request1.getString(1);
									String projectId = request1.getString(2);
									String projectCode = request1.getString(3);
									String projectName = request1.getString(4);
									int status1 = request1.getInt(7);
									Project project = new Project();
									project.setAreaId(areaId1);
									project.setProjectId(projectId);
									project.setProjectCode(projectCode);
									project.setProjectName(projectName);
									project.setStatus(status1);
									projects.add(project);
								}
							}
							area.setProjectList(projects);
						}
						request1.close();
						area.setAreaId(areaId);
						area.setAreaCode(areaCode);
						area.setAreaName(areaName);
						area.setStatus(status);
						areaList.add(area);
					}
				}
			} else {
				areaList = null;
			}
			request.close();
			readableDatabase.close();
			// Drops areas with no matching project, which is why the caller may get an empty list
			// rather than null.
			if(areaList != null && areaList.size() > 0) {
				for(Iterator<Area> areaIterator = areaList.iterator(); areaIterator.hasNext(); ) {
					Area area = areaIterator.next();
					if(area.getProjectList() == null || area.getProjectList().size() <= 0) {
						areaIterator.remove();
					}
				}
			}
			return areaList;
		}
	}

	/**
	 * Returns every area sorted by name in the device locale, with its projects, or null when the
	 * area table is empty. Areas without projects are kept, with no project list set.
	 */
	public static List<Area> getOrderedProjectData(Context context, String code) {
		FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
		SQLiteDatabase readableDatabase = feedReaderDbHelper.getWritableDatabase();
		Cursor request = readableDatabase
				.rawQuery(
						"SELECT * FROM t_qms_area ORDER BY areaName COLLATE LOCALIZED ASC",
						(String[]) null);
		List<Area> areaList;
		if(request.getCount() > 0) {
			areaList = new ArrayList<>();
			while (request.moveToNext()) {
				String areaId = request.getString(request.getColumnIndex("areaId"));
				String areaCode = request.getString(request.getColumnIndex("areaCode"));
				String areaName = request.getString(request.getColumnIndex("areaName"));
				int status = request.getInt(request.getColumnIndex("status"));
				Area area = new Area();
				Cursor request1 = readableDatabase
						.rawQuery(
								"SELECT * FROM t_qms_projects WHERE areaId IS ?",
								new String[]{String.valueOf(areaId)});
				if(request1.getCount() > 0) {
					List<Project> projects = new ArrayList<>();
					while (request1.moveToNext()) {
						String areaId1 = request1.getString(request1.getColumnIndex("areaId"));
						String projectId = request1.getString(request1.getColumnIndex("projectId"));
						String projectCode = request1.getString(request1.getColumnIndex("projectCode"));
						String projectName = request1.getString(request1.getColumnIndex("projectName"));
						int status1 = request1.getInt(request1.getColumnIndex("status"));
						Project project = new Project();
						project.setAreaId(areaId1);
						project.setProjectId(projectId);
						project.setProjectCode(projectCode);
						project.setProjectName(projectName);
						project.setStatus(status1);
						projects.add(project);
					}
					area.setProjectList(projects);
				}
				request1.close();
				area.setAreaId(areaId);
				area.setAreaCode(areaCode);
				area.setAreaName(areaName);
				area.setStatus(status);
				areaList.add(area);
			}
		} else {
			areaList = null;
		}
		request.close();
		readableDatabase.close();
		return areaList;
	}
}
