/*
 * Turns a server project-tree JSON response into Area and Project rows stored in the t_qms_area
 * and t_qms_projects tables, and reads them back as areas holding nested project lists ordered by
 * localized area name. Storing replaces each table wholesale but carries over which row had status
 * 1, so a selection survives a refresh when its id is still present. updateProjectAndArea writes
 * supplier code and name onto an area or project and spreads them between an area and its
 * projects. Every method opens its own FeedReaderDbHelper database and closes it before returning.
 */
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

public class ProjectCacheHelper {
	/**
	 * Parsing proceeds only when "code" is "S0000" and "obj" is a non-empty array; a missing code
	 * defaults to "E0079" and so fails that check. Each area entry yields one Area, and its
	 * "projectList" entries are flattened into one shared list, so a project's link to its area
	 * rests only on its own "areaId" field. Missing string fields become "". Malformed JSON is
	 * printed and skipped, leaving both tables untouched.
	 */
	public static void parseProjectTree(Context context, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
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
											project.setAreaId(jsonProject.optString("areaId",""));
											allProjectsList.add(project);
										}
									}
								}
							}
						}
					}
					// Both tables are rewritten only here, and each store method does nothing for
					// an empty list, so a response whose array holds no objects keeps the old
					// rows.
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
			SQLiteDatabase database = feedReaderDbHelper.getWritableDatabase();
			// Only the first status=1 row is read; if several exist, the others lose their
			// selection.
			Cursor areaCursor = database
					.rawQuery("SELECT areaId FROM t_qms_area WHERE status = 1", null);
			String currentAreaId = "";
			if (areaCursor != null) {
				if (areaCursor.moveToNext()) {
					currentAreaId = areaCursor.getString(0);
				}
				areaCursor.close();
			}
			database.execSQL("DELETE from t_qms_area");
			for(Area area : allAreaList) {
				if(area != null) {
					String insertSql;
					// Example: the old selected row has areaId "A7". If the new list contains "A7"
					// that row is reinserted with status 1 and all others with 0; if not, every
					// row gets 0.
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
					database.execSQL(insertSql,
							new Object[]{area.getAreaId(), area.getAreaCode(), area.getAreaName()});
				}
			}
			database.close();
		}
	}

	/**
	 * The id can be either a projectId or an areaId; both tables are updated where their own id
	 * matches. Then the project's parent area receives the same values, and every project whose
	 * areaId equals the id does too. Any empty argument makes the call a no-op.
	 */
	public static void updateProjectAndArea(Context context, String id, String code, String name) {
		if(context != null && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
			FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
			SQLiteDatabase database = feedReaderDbHelper.getWritableDatabase();
			database.execSQL("UPDATE t_qms_projects SET supplierCode = ? , supplierName = ? WHERE projectId = ?",
					new Object[]{code, name, id});
			database.execSQL("UPDATE t_qms_area SET supplierCode = ? , supplierName = ? WHERE areaId = ?",
					new Object[]{code, name, id});
			Cursor request = database
					.rawQuery("SELECT areaId FROM t_qms_projects WHERE projectId = ?", new String[]{id});
			if (request != null) {
				if (request.moveToNext()) {
					String areaId = request.getString(request.getColumnIndex("areaId"));
					if(areaId != null && !TextUtils.isEmpty(areaId)) {
						database.execSQL("UPDATE t_qms_area SET supplierCode = ? , supplierName = ? WHERE areaId = ?",
								new Object[]{code, name, areaId});
					}
				}
				request.close();
			}
			// Handles the case where id was an areaId: each child project gets the supplier values
			// by its own projectId.
			request = database
					.rawQuery("SELECT projectId FROM t_qms_projects WHERE areaId = ?", new String[]{id});
			if (request != null) {
				while (request.moveToNext()) {
					String projectId = request.getString(request.getColumnIndex("projectId"));
					if(projectId != null && !TextUtils.isEmpty(projectId)) {
						database.execSQL("UPDATE t_qms_projects SET supplierCode = ? , supplierName = ? WHERE projectId = ?",
								new Object[]{code, name, projectId});
					}
				}
				request.close();
			}
			database.close();
		}
	}

	/**
	 * Same replace-all pattern as storeAreaIntoDB. Only the row with the old status=1 row's
	 * projectId gets status 1, and only when that old row had both a non-empty areaId and projectId.
	 */
	private static void storeProjectIntoDB(Context context, List<Project> allProjectsList) {
		if(context != null && allProjectsList != null && allProjectsList.size() >= 1) {
			FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
			SQLiteDatabase database = feedReaderDbHelper.getWritableDatabase();
			// As with areas, only the first status=1 row counts.
			Cursor request = database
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
			database.execSQL("DELETE from t_qms_projects");
			for(Project project : allProjectsList) {
				if(project != null) {
					String insertSql;
					// Only projectId is compared; the stored areaId only has to be non-empty.
					// Example: the old row holds areaId "A1" and projectId "P9", so a new "P9"
					// gets status 1 even if its areaId is now "A2".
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
					database.execSQL(insertSql, new Object[]{project.getAreaId(), project.getProjectId(),
							project.getProjectCode(), project.getProjectName()});
				}
			}
			database.close();
		}
	}

	/**
	 * A non-empty queryStr returns only areas that have at least one project whose name contains
	 * it; an empty queryStr falls through to the unfiltered overload. The result is null when the
	 * area table is empty, and it may be an empty list when nothing matches.
	 */
	public static List<Area> getOrderedProjectData(Context context, String queryStr, String code) {
		if(TextUtils.isEmpty(queryStr)) {
			return getOrderedProjectData(context, code);
		} else {
			FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
			SQLiteDatabase database = feedReaderDbHelper.getWritableDatabase();
			Cursor areaCursor = database
					.rawQuery(
							"SELECT * FROM t_qms_area ORDER BY areaName COLLATE LOCALIZED ASC",
							(String[]) null);
			List<Area> areaList;
			// An empty table gives null rather than an empty list, which callers must handle.
			if(areaCursor.getCount() > 0) {
				areaList = new ArrayList<>();
				while (areaCursor.moveToNext()) {
					// Columns are read by position, so a row is skipped unless the table has
					// exactly its seven columns. Project rows likewise need their eight.
					if(areaCursor.getColumnCount() == 7) {
						String areaId = areaCursor.getString(1);
						String areaCode = areaCursor.getString(2);
						String areaName = areaCursor.getString(3);
						int status = areaCursor.getInt(6);
						Area area = new Area();
						// Example: queryStr "bridge" becomes "%bridge%". SQLite LIKE also ignores
						// ASCII case, so "Bridge" matches as well.
						String searchPattern = "%"+queryStr+"%";
						// IS behaves like = here and also matches when both sides are NULL.
						String subSql = "select * from t_qms_projects where projectName like ? and areaId is ?";
						Cursor projectCursor = database.rawQuery(subSql,
								new String[]{searchPattern, String.valueOf(areaId)});
						if (projectCursor.getCount() > 0) {
							List<Project> projects = new ArrayList<>();
							while (projectCursor.moveToNext()) {
								if(projectCursor.getColumnCount() == 8) {
									String projectAreaId = projectCursor.getString(1);
									String projectId = projectCursor.getString(2);
									String projectCode = projectCursor.getString(3);
									String projectName = projectCursor.getString(4);
									int projectStatus = projectCursor.getInt(7);
									Project project = new Project();
									project.setAreaId(projectAreaId);
									project.setProjectId(projectId);
									project.setProjectCode(projectCode);
									project.setProjectName(projectName);
									project.setStatus(projectStatus);
									projects.add(project);
								}
							}
							// Areas with no matching project never get a project list set, and
							// this is what the pruning below tests for.
							area.setProjectList(projects);
						}
						projectCursor.close();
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
			areaCursor.close();
			database.close();
			if(areaList != null && areaList.size() > 0) {
				// Removal goes through the iterator because deleting from the list inside a
				// for-each loop would throw ConcurrentModificationException.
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
	 * Unlike the search variant, columns are found by name, no column count is required, and every
	 * area is kept; an area without projects keeps whatever project list a new Area starts with.
	 * The result is null when the area table is empty.
	 */
	public static List<Area> getOrderedProjectData(Context context, String code) {
		FeedReaderDbHelper feedReaderDbHelper = new FeedReaderDbHelper(context);
		SQLiteDatabase database = feedReaderDbHelper.getWritableDatabase();
		Cursor areaCursor = database
				.rawQuery(
						"SELECT * FROM t_qms_area ORDER BY areaName COLLATE LOCALIZED ASC",
						(String[]) null);
		List<Area> areaList;
		if(areaCursor.getCount() > 0) {
			areaList = new ArrayList<>();
			while (areaCursor.moveToNext()) {
				String areaId = areaCursor.getString(areaCursor.getColumnIndex("areaId"));
				String areaCode = areaCursor.getString(areaCursor.getColumnIndex("areaCode"));
				String areaName = areaCursor.getString(areaCursor.getColumnIndex("areaName"));
				int status = areaCursor.getInt(areaCursor.getColumnIndex("status"));
				Area area = new Area();
				// One project query runs per area row, so reading N areas takes N+1 queries on the
				// same open database.
				Cursor projectCursor = database
						.rawQuery(
								"SELECT * FROM t_qms_projects WHERE areaId IS ?",
								new String[]{String.valueOf(areaId)});
				if(projectCursor.getCount() > 0) {
					List<Project> projects = new ArrayList<>();
					while (projectCursor.moveToNext()) {
						String projectAreaId = projectCursor.getString(projectCursor.getColumnIndex("areaId"));
						String projectId = projectCursor.getString(projectCursor.getColumnIndex("projectId"));
						String projectCode = projectCursor.getString(projectCursor.getColumnIndex("projectCode"));
						String projectName = projectCursor.getString(projectCursor.getColumnIndex("projectName"));
						int projectStatus = projectCursor.getInt(projectCursor.getColumnIndex("status"));
						Project project = new Project();
						project.setAreaId(projectAreaId);
						project.setProjectId(projectId);
						project.setProjectCode(projectCode);
						project.setProjectName(projectName);
						project.setStatus(projectStatus);
						projects.add(project);
					}
					area.setProjectList(projects);
				}
				projectCursor.close();
				area.setAreaId(areaId);
				area.setAreaCode(areaCode);
				area.setAreaName(areaName);
				area.setStatus(status);
				areaList.add(area);
			}
		} else {
			areaList = null;
		}
		areaCursor.close();
		database.close();
		return areaList;
	}
}
