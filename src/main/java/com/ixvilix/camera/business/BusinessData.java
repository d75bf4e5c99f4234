/*
 * Builds a category tree from a JSON string into static state, indexes every node so lookups by id
 * or name become array reads, and attaches picture files found on disk to their categories. init
 * runs paresData (tree and depth-first numbering), then initSearchSet (fills typeArr, map and
 * mapNew), then initPicInfo (matches file names to ids); the lookup, selection and label methods
 * all read that shared state, and several throw IllegalAccessException if called before it exists.
 * Picture file names carry the capture date, time and category id, which the comparators,
 * movePicture and initPicInfo all depend on. parseIntent separately turns a launch JSON string
 * into an OpenIntent with watermark settings.
 */
package com.ixvilix.camera.business;

import android.content.Context;
import android.text.TextUtils;

import com.ixvilix.camera.AlbumActivity;
import com.ixvilix.camera.CommonUtil;
import com.ixvilix.camera.bean.LabelItem;
import com.ixvilix.camera.bean.OpenIntent;
import com.ixvilix.camera.bean.Picture;
import com.ixvilix.camera.bean.Watermark;
import com.ixvilix.camera.bean.WatermarkBody;
import com.ixvilix.camera.bean.WatermarkBodyItem;
import com.ixvilix.camera.bean.WatermarkHeader;
import com.ixvilix.camera.bean.WatermarkStyle;
import com.ixvilix.camera.utils.DateUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录业务数据树型结构，存储图片信息
 */
public class BusinessData {
    /**
     * Null until a parse succeeds; paresData sets it back to null when the JSON throws.
     */
    public static BusinessType root;
    /**
     * Each node sits at the slot equal to its index, so typeArr[getIndex()] finds it; the length
     * is the node count from parsing.
     */
    public static BusinessType[] typeArr;
    /**
     * Node name to index; when names repeat, the node ergodic visits last wins.
     */
    public static Map<String, Integer> map;
    /**
     * Node id to index, same last-wins rule; items lacking "cid" all get the key "" from
     * optString.
     */
    public static Map<String, Integer> mapNew;
    /**
     * Counter handed out during parsing; initSearchSet uses it as the array size and then zeroes
     * it.
     */
    private static int index;
    /**
     * Ids for the synthetic per-parent nodes, counting down from -2 across all parents and not
     * reset anywhere here.
     */
    private static int publicTypeId = -2;
    /**
     * Set by init from the app package name; when true, init ignores the given data and builds a
     * lone root.
     */
    public static boolean sIsPublic;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;

    /**
     * A JSONException is printed and leaves root null.
     */
    private static void paresData(String data) {
        try {
            JSONObject dataSource = new JSONObject(data);
            root = new BusinessType();
            // The input key is spelled "leval"; without it the root is level 0 and its children
            // level 1.
            root.setLevel(dataSource.optInt("leval", 0));
            root.setName(dataSource.optString("name", "公共"));
            root.setId(dataSource.optString("cid", "-1"));
            // The root takes index 0 without advancing index, so the first parsed child also gets
            // 0; initSearchSet stores the root only when there are no children, so the two never
            // share a slot.
            root.setIndex(0);
            root.setRoot(true);
            JSONArray children = dataSource.optJSONArray("children");
            if (children != null && children.length() > 0) {
                parseDataRec(root, children);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            root = null;
            // Zeroing the counter lets a later init call start numbering from 0 again.
            index = 0;
        }
    }

    /**
     * 递归解析jsonArray
     */
    private static void parseDataRec(BusinessType root, JSONArray itemsArray)
            throws JSONException {
        // Numbering is depth-first: a child gets its index before its own subtree is parsed, and
        // this parent's default child gets the next index after all of them. Example: root with A
        // (child A1) and B gives A=0, A1=1, A通用=2, B=3, root default=4, leaving index at 5.
        List<BusinessType> types = new ArrayList<>();
        for (int i = 0; i < itemsArray.length(); i++) {
            JSONObject item = itemsArray.getJSONObject(i);
            if (item != null) {
                BusinessType type = new BusinessType();
                type.setName(item.optString("name", "undefine"));
                type.setLevel(root.getLevel() + 1);
                String childTypeName = "";
                // Levels 1 to 3 get a Chinese numeral before the suffix; deeper levels get the
                // suffix alone.
                if (type.getLevel() == 1) {
                    childTypeName = "一";
                } else if (type.getLevel() == 2) {
                    childTypeName = "二";
                } else if (type.getLevel() == 3) {
                    childTypeName = "三";
                }
                type.setTypeName(childTypeName + "级分类");
                type.setParent(root);
                // index is static, so numbers are unique across the whole recursion, not only
                // among siblings.
                type.setIndex(index++);
                type.setId(item.optString("cid"));
                types.add(type);
                JSONArray moreChildren = item.optJSONArray("children");
                if (moreChildren != null && moreChildren.length() > 0) {
                    parseDataRec(type, moreChildren);
                }
            }
        }

        // Each parent with a non-empty children array also gets a default child standing for the
        // parent itself; since movePicture accepts only nodes without children, this leaf is where
        // that parent's own pictures go.
        BusinessType defaultType = new BusinessType();
        if (root.isRoot()) {
            defaultType.setName(root.getName());
        } else {
            defaultType.setName(root.getName() + "通用");
        }
        defaultType.setLevel(root.getLevel() + 1);
        String childTypeName = "";
        if (defaultType.getLevel() == 1) {
            childTypeName = "一";
        } else if (defaultType.getLevel() == 2) {
            childTypeName = "二";
        } else if (defaultType.getLevel() == 3) {
            childTypeName = "三";
        }
        defaultType.setTypeName(childTypeName + "级分类");
        defaultType.setParent(root);
        defaultType.setIndex(index++);
        // Under the root the default reuses the root's id, so mapNew sends the root id to this
        // leaf; elsewhere it gets a fresh negative id.
        if (root.isRoot()) {
            defaultType.setId(root.getId());
        } else {
            defaultType.setId(String.valueOf(publicTypeId--));
        }
        // Inserted first, so type2List and getItems list it before the real children.
        types.add(0, defaultType);
        root.setChildren(types);
    }

    /**
     * 将BusinessType类型统一存储到数组中，以便更高效地访问
     */
    private static void initSearchSet() {
        // index > 0 means the root had children; only its subtrees are walked, so the root gets no
        // slot and its id resolves to its default child.
        if (index > 0) {
            typeArr = new BusinessType[index];
            map = new HashMap<>();
            mapNew = new HashMap<>();
            index = 0;
            if (root != null && root.getChildren() != null
                    && root.getChildren().size() > 0) {
                for (BusinessType one : root.getChildren()) {
                    ergodic(one);
                }
            }
        } else {
            // No children: a one-slot array holding just the root at index 0.
            typeArr = new BusinessType[1];
            map = new HashMap<>();
            mapNew = new HashMap<>();
            index = 0;
            if (root != null) {
                ergodic(root);
            }
        }
    }

    /**
     * 遍历树的所有节点
     */
    private static void ergodic(BusinessType type) {
        // Preorder walk; a later node with the same name or id overwrites the earlier map entry.
        typeArr[type.getIndex()] = type;
        map.put(type.getName(), type.getIndex());
        mapNew.put(type.getId(), type.getIndex());
        if (type.getChildren() != null && type.getChildren().size() > 0) {
            for (BusinessType businessType : type.getChildren()) {
                ergodic(businessType);
            }
        }
    }

    public static boolean haveInitialized() {
        // True once any of the four is set; after a failed parse all stay null and this returns
        // false.
        return map != null || typeArr != null || root != null || mapNew != null;
    }

    public static void init(String data, Context context) {
        // Runs only while nothing is set, so repeat calls after success do nothing, while a failed
        // parse can be retried by calling again.
        if (map == null && typeArr == null && root == null && mapNew == null) {
            sIsPublic = !context.getPackageName().startsWith("com.evlenor.ocp");
            if (sIsPublic) {
                // A root with no children: index stays 0 and typeArr ends up with the root as its
                // only entry.
                data = "{\n" +
                        "  \"cid\":\"-1\",\n" +
                        "  \"name\":\" \",\n" +
                        "  \"leval\":0\n" +
                        "}";
            }
            paresData(data);
            // Indexing and picture scanning need a tree, so both are skipped when parsing failed.
            if (root != null) {
                initSearchSet();
                initPicInfo();
            }
        }
    }

    public static void setAlbumModel(int mode) {
        // Any mode other than MODE_NORMAL is treated as edit; typeArr must already exist, so init
        // has to have succeeded.
        if (mode == MODE_NORMAL) {
            for (BusinessType businessType : typeArr) {
                businessType.setMode(MODE_NORMAL);
                if (businessType.getPictures() != null && businessType.getPictures().size() > 0) {
                    for (Picture picture : businessType.getPictures()) {
                        picture.setMode(MODE_NORMAL);
                    }
                }
            }
        } else {
            for (BusinessType businessType : typeArr) {
                businessType.setMode(MODE_EDIT);
                if (businessType.getPictures() != null && businessType.getPictures().size() > 0) {
                    for (Picture picture : businessType.getPictures()) {
                        picture.setMode(MODE_EDIT);
                    }
                }
            }
        }
    }

    private static void initPicInfo() {
        File dir = CommonUtil.getPicPath();
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Only names with exactly four '_' parts, whose last part holds exactly one
                    // '.', are used; the text before the dot is the type id. Example:
                    // IMG_<yyyyMMdd>_<HHmmss>_-2.jpg gives id "-2", the first default node's id.
                    if (file.getName().split("_").length == 4) {
                        String typeId = file.getName().split("_")[3];
                        if (typeId.split("\\.").length == 2) {
                            typeId = typeId.split("\\.")[0];
                            Integer position = mapNew.get(typeId);
                            // Files whose id matches no node are left on disk but not attached to
                            // any node.
                            if (position != null && position < typeArr.length) {
                                addPicture(file.getAbsolutePath(), position);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the sign of fileDate minus a cutoff taken showDay days before now, both as
     * yyyyMMddHHmmss numbers, so negative means older than the cutoff. Example: showDay 30 moves
     * now back 30 × 86400000 ms before formatting; fileDate must use the same 14-digit form.
     */
    private static int overtime(long fileDate, int showDay) {
        Date now = new Date();
        long old = now.getTime() - 86400000L * showDay;
        now.setTime(old);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeDate = format.format(now);
        long time = Long.parseLong(timeDate);
        return Long.compare(fileDate, time);
    }

    private static void sortByTime(File[] files) {
        Arrays.sort(files, new ImageFileComparator());
    }

    public static class ImageFileComparator implements Comparator<File> {

        @Override
        public int compare(File o1, File o2) {
            // The key joins the second and third '_' parts of the name, the date and time that
            // movePicture writes, into one 14-digit number sorted ascending; those parts must be
            // digits or parseLong throws.
            String name1 = o1.getPath();
            String name2 = o2.getPath();
            if (name1.contains(String.valueOf('_'))
                    && name2.contains(String.valueOf('_'))) {
                long l1 = Long.parseLong(o1.getName().split("_")[1] + o1.getName().split("_")[2]);
                long l2 = Long.parseLong(o2.getName().split("_")[1] + o2.getName().split("_")[2]);
                return Long.compare(l1, l2);
            }
            // When either path has no '_', o1 is reported as the smaller one.
            return Long.compare(0, 1);
        }
    }

    public static void addAndSort(List<Picture> pictureArr, Picture picture) {
        // The whole list is re-sorted after each add, leaving it newest first per
        // PictureComparator.
        pictureArr.add(picture);
        Collections.sort(pictureArr, new PictureComparator());
    }

    /**
     * Same key as ImageFileComparator, but descending, so newer pictures come first.
     */
    public static class PictureComparator implements Comparator<Picture> {

        @Override
        public int compare(Picture o1, Picture o2) {
            String name1 = o1.getPath();
            String name2 = o2.getPath();
            if (name1.contains(String.valueOf('_'))
                    && name2.contains(String.valueOf('_'))) {
                // getName drops the directory so the split sees only the file name.
                long l1 = Long.parseLong(new File(name1).getName().split("_")[1] + new File(name1).getName().split("_")[2]);
                long l2 = Long.parseLong(new File(name2).getName().split("_")[1] + new File(name2).getName().split("_")[2]);
                return Long.compare(l2, l1);
            }
            return Long.compare(0, 1);
        }
    }

    public static boolean movePicture(Picture picture, BusinessType selectedType) {
        // Only nodes whose children list is null can take pictures; a null picture, empty path or
        // missing source file returns false before anything changes.
        if (picture == null || TextUtils.isEmpty(picture.getPath()) || selectedType.getChildren() != null) {
            return false;
        }

        File file = new File(picture.getPath());
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        // From here the in-memory lists and picture fields change first; the value returned is
        // only renameTo's result.
        picture.getParent().getPictures().remove(picture);
        String picName = "IMG_";
        String typeId = selectedType.getId();
        String picSuffix = ".jpg";
        // The new name has the form IMG_<yyyyMMdd>_<HHmmss>_<type id>.jpg. A taken name moves the
        // time on by one second.
        long picMillis = System.currentTimeMillis();
        File newFile;
        do {
            String picTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(picMillis));
            // The name keeps the four-part layout initPicInfo parses, so a later scan files the
            // picture under typeId; an id containing '_' or '.' would not be read back.
            newFile = new File(CommonUtil.getPicPath().getPath() + File.separator + picName + picTime + "_" + typeId + picSuffix);
            picMillis += 1000;
        } while (newFile.exists());
        picture.setPath(newFile.getAbsolutePath());
        picture.setParent(selectedType);
        selectedType.addPicture(picture);
        return file.renameTo(newFile);
    }

    /**
     * 为Type对应的图片数组添加图片
     */
    public static void addPicture(String path, int index) {
        // index must be a valid typeArr slot; initPicInfo checks the bound before calling.
        Picture picture = new Picture();
        picture.setPath(path);
        picture.setParent(typeArr[index]);
        typeArr[index].addPicture(picture);
    }

    /**
     * 根据typeId获取节点信息
     */
    public static Integer getTypeIndex(String typeId) throws IllegalAccessException {
        // Gives null for an id with no node; throws only when indexing never ran.
        if (mapNew != null) {
            return mapNew.get(typeId);
        }
        throw new IllegalAccessException("BusinessData should be initialized first");
    }

    public static BusinessType getTypeById(String typeId) throws IllegalAccessException {
        // An unknown id gives null.
        Integer index = getTypeIndex(typeId);
        return index == null ? null : typeArr[index];
    }

    /**
     * 根据通道或者楼栋名称获取节点信息
     */
    public static Integer getTypeIndexByName(String channelOrBuilding)
            throws IllegalAccessException {
        if (map != null) {
            return map.get(channelOrBuilding);
        }
        throw new IllegalAccessException("BusinessData should be initialized first");
    }

    /**
     * 根据通道或者楼栋名称获取节点信息
     */
    public static BusinessType getType(String channelOrBuilding)
            throws IllegalAccessException {
        // An unknown name makes getTypeIndexByName return null, and unboxing that into int throws
        // NullPointerException.
        int index = getTypeIndexByName(channelOrBuilding);
        return typeArr[index];
    }

    /**
     * 将同级节点及其选中状态添加到列表中
     */
    public static void type2List(BusinessType item, List<TypeStatus> mCurrentLevelItems) {
        // Adds one entry per sibling, item included, in child order, so the default child comes
        // first; only item itself is marked selected. The root, having no parent, adds nothing.
        if (item.getParent() != null) {
            for (BusinessType type : item.getParent().getChildren()) {
                TypeStatus status = new TypeStatus();
                if (item == type) {
                    status.setSelected(true);
                } else {
                    status.setSelected(false);
                }
                status.setType(type);
                mCurrentLevelItems.add(status);
            }
        }
    }

    public static String getSelectedFullPath(String typeName) throws IllegalAccessException {
        BusinessType type = getType(typeName);
        return path(type);
    }

    public static String getSelectedFullPathById(String typeId) throws IllegalAccessException {
        // getTypeById gives null for an unknown id, which path then dereferences, so typeId must
        // exist.
        BusinessType type = getTypeById(typeId);
        return path(type);
    }

    private static String path(BusinessType type) {
        // Joins names from the top-level node down with '-', leaving out the root. Example: A1
        // under A gives "A-A1"; the root's default child gives just the root name.
        if (type.getParent() != null && !type.getParent().isRoot()) {
            return path(type.getParent()) + "-" + type.getName();
        } else {
            return type.getName();
        }
    }

    /**
     * 将选中节点及其所有上级节点对应的标签设为选中
     */
    public static void setItemSelectedStatus(BusinessType selected, List<LabelItem> labels) {
        // For the node and each ancestor up to the root, marks the first label holding that same
        // object; a level with no matching label marks nothing.
        for (LabelItem item : labels) {
            if (item.getType() == selected) {
                item.setSelected(true);
                break;
            }
        }

        if (selected.getParent() != null) {
            setItemSelectedStatus(selected.getParent(), labels);
        }
    }

    public static void addTimeScreenItem(List<LabelItem> labels, long startTime, long endTime) {
        // Appends a title label (match true), then four choices in the order all, week, month,
        // custom, all of widget type 1.
        if (labels != null) {
            LabelItem timeLabel = new LabelItem();
            timeLabel.setWidgetType(1);
            timeLabel.setMatch(true);
            timeLabel.setLabel("时间");
            labels.add(timeLabel);

            LabelItem allTime = new LabelItem();
            allTime.setWidgetType(1);
            allTime.setMatch(false);
            allTime.setLabel("全部");
            labels.add(allTime);

            LabelItem weekTime = new LabelItem();
            weekTime.setWidgetType(1);
            weekTime.setMatch(false);
            weekTime.setLabel("本周");
            labels.add(weekTime);

            LabelItem mouthTime = new LabelItem();
            mouthTime.setWidgetType(1);
            mouthTime.setMatch(false);
            mouthTime.setLabel("本月");
            labels.add(mouthTime);

            LabelItem customize = new LabelItem();
            customize.setWidgetType(1);
            customize.setMatch(false);
            customize.setLabel("自定义");
            labels.add(customize);

            // A range passed in wins: custom is selected, the range rows are added and the method
            // returns. If only one of the two is zero, the choice falls to AlbumActivity's stored
            // range.
            if (startTime != 0 && endTime != 0) {
                customize.setSelected(true);
                addCustomizeTimeRange(labels, startTime, endTime);
                return;
            } else {
                // Both stored times zero means no time filter; week is tested before month, so a
                // range matching both selects week.
                if (AlbumActivity.startTime == 0 && AlbumActivity.endTime == 0) {
                    allTime.setSelected(true);
                } else if (DateUtil.isCurrentWeek(AlbumActivity.startTime, AlbumActivity.endTime)) {
                    weekTime.setSelected(true);
                } else if (DateUtil.isCurrentMouth(AlbumActivity.startTime, AlbumActivity.endTime)) {
                    mouthTime.setSelected(true);
                } else {
                    customize.setSelected(true);
                    addCustomizeTimeRange(labels, AlbumActivity.startTime, AlbumActivity.endTime);
                }
            }

            // Applies the same checks to AlbumActivity's times; setting a flag again changes
            // nothing, and addCustomizeTimeRange adds its rows only once.
            if (AlbumActivity.startTime == 0 && AlbumActivity.endTime == 0) {
                allTime.setSelected(true);
            } else if (DateUtil.isCurrentWeek(AlbumActivity.startTime, AlbumActivity.endTime)) {
                weekTime.setSelected(true);
            } else if (DateUtil.isCurrentMouth(AlbumActivity.startTime, AlbumActivity.endTime)) {
                mouthTime.setSelected(true);
            } else {
                customize.setSelected(true);
                if (startTime != 0 && endTime != 0) {
                    addCustomizeTimeRange(labels, startTime, endTime);
                } else {
                    addCustomizeTimeRange(labels, AlbumActivity.startTime, AlbumActivity.endTime);
                }
            }
        }
    }

    private static void addCustomizeTimeRange(List<LabelItem> labels, long startTime, long endTime) {
        // A last label of widget type 2 means the range rows are already there, so a repeat call
        // adds nothing; labels must be non-empty for get(size - 1), which holds after
        // addTimeScreenItem adds its five labels.
        if (labels != null && labels.get(labels.size() - 1).getWidgetType() != 2) {
            LabelItem customizeTitle = new LabelItem();
            customizeTitle.setWidgetType(1);
            customizeTitle.setMatch(true);
            customizeTitle.setLabel("自定义时间段");
            labels.add(customizeTitle);

            LabelItem customize = new LabelItem();
            customize.setStartTime(startTime);
            customize.setEndTime(endTime);
            // The range row is the only label of widget type 2 and carries the times instead of
            // text.
            customize.setWidgetType(2);
            labels.add(customize);
        }
    }

    /**
     * 从当前节点向上逐级添加各级子节点对应的标签
     */
    public static void type2item(BusinessType item, List<LabelItem> labels) throws IllegalAccessException {
        // Walks from item up to the root, inserting each level's labels at the front, so the
        // finished list runs from the top level down. Example with A1 under A: A1 adds nothing, A
        // inserts [title, A通用, A1], then the root inserts [title, root default, A, B] before them.
        if (map != null) {
            if (item.getChildren() != null && item.getChildren().size() > 0) {
                labels.addAll(0, getItems(item));
            }
            if (item.getParent() != null) {
                type2item(item.getParent(), labels);
            }
            return;
        }
        throw new IllegalAccessException("BusinessData should be initialized first");
    }

    private static List<LabelItem> getItems(BusinessType item) {
        List<LabelItem> types = new ArrayList<>();
        LabelItem labelItem = new LabelItem();
        labelItem.setMatch(true);
        // All children share one level, and typeName comes from the level, so the first child's
        // typeName serves as the title for the group.
        labelItem.setLabel(item.getChildren().get(0).getTypeName());
        types.add(labelItem);
        for (BusinessType type : item.getChildren()) {
            LabelItem labelItem2 = new LabelItem();
            labelItem2.setType(type);
            labelItem2.setMatch(false);
            types.add(labelItem2);
        }
        return types;
    }

    public static OpenIntent parseIntent(String starter) {
        // Any JSONException, such as a starter that is not a JSON object or a content entry that
        // is not an object, returns null instead of a partly filled intent.
        try {
            JSONObject data = new JSONObject(starter);
            OpenIntent intent = new OpenIntent();
            // extraData may be an object or an array and fills the matching field; any other value
            // leaves both null.
            Object obj = data.opt("extraData");
            if (obj instanceof JSONObject) {
                intent.setExtraData((JSONObject) obj);
            } else if (obj instanceof JSONArray) {
                intent.setExtraDataArray((JSONArray) obj);
            }
            // Missing keys take defaults: OPEN_ACTION_DEFAULT, browse mode, categoryID "-1",
            // showDay 30, and zero for the counts and times.
            intent.setAction(data.optInt("action", OpenIntent.OPEN_ACTION_DEFAULT));
            intent.setMode(data.optString("mode", OpenIntent.OPEN_MODE_BROWSE));
            intent.setSelectCount(data.optInt("selectCount", 0));
            intent.setCategoryID(data.optString("categoryID", "-1"));
            intent.setLocateLevel(data.optInt("locateLevel", 0));
            intent.setShowSendBtn(data.optBoolean("showSendBtn", false));
            intent.setShowDay(data.optInt("showDay", 30));
            intent.setStartTime(data.optLong("startTime", 0));
            intent.setEndTime(data.optLong("endTime", 0));
            JSONObject waterMark = data.optJSONObject("waterMark");
            if (waterMark != null) {
                Watermark watermark = new Watermark();
                // The header has a title and optional style but no item list; body and footer are
                // read the same way below into WatermarkBody.
                JSONObject header = waterMark.optJSONObject("header");
                if (header != null) {
                    WatermarkHeader watermarkHeader = new WatermarkHeader();
                    watermarkHeader.setTitle(header.optString("title"));
                    JSONObject headerStyle = header.optJSONObject("style");
                    if (headerStyle != null) {
                        WatermarkStyle wStyle = new WatermarkStyle();
                        wStyle.setBgColor(headerStyle.optString("bgColor"));
                        wStyle.setColor(headerStyle.optString("color"));
                        // Style strings default to "" and size to 0 when their keys are missing.
                        wStyle.setSize(headerStyle.optInt("size"));
                        watermarkHeader.setStyle(wStyle);
                    }
                    watermark.setHeader(watermarkHeader);
                }
                JSONObject body = waterMark.optJSONObject("body");
                if (body != null) {
                    WatermarkBody wmBody = new WatermarkBody();
                    JSONObject bodyStyle = body.optJSONObject("style");
                    if (bodyStyle != null) {
                        WatermarkStyle wStyle = new WatermarkStyle();
                        wStyle.setBgColor(bodyStyle.optString("bgColor"));
                        wStyle.setColor(bodyStyle.optString("color"));
                        wStyle.setSize(bodyStyle.optInt("size"));
                        wmBody.setStyle(wStyle);
                    }
                    JSONArray items = body.optJSONArray("content");
                    // An absent or empty content array leaves the section's content null rather
                    // than an empty list.
                    if (items != null && items.length() > 0) {
                        List<WatermarkBodyItem> itemList = new ArrayList<>();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            WatermarkBodyItem addItem = new WatermarkBodyItem();
                            addItem.setContent(item.optString("content"));
                            addItem.setTitle(item.optString("title"));
                            JSONObject itemStyle = item.optJSONObject("style");
                            if (itemStyle != null) {
                                WatermarkStyle wStyle = new WatermarkStyle();
                                wStyle.setBgColor(itemStyle.optString("bgColor"));
                                wStyle.setColor(itemStyle.optString("color"));
                                wStyle.setSize(itemStyle.optInt("size"));
                                addItem.setStyle(wStyle);
                            }
                            itemList.add(addItem);
                        }
                        wmBody.setContent(itemList);
                    }
                    watermark.setBody(wmBody);
                }
                JSONObject footer = waterMark.optJSONObject("footer");
                if (footer != null) {
                    WatermarkBody wmBody = new WatermarkBody();
                    JSONObject bodyStyle = footer.optJSONObject("style");
                    if (bodyStyle != null) {
                        WatermarkStyle wStyle = new WatermarkStyle();
                        wStyle.setBgColor(bodyStyle.optString("bgColor"));
                        wStyle.setColor(bodyStyle.optString("color"));
                        wStyle.setSize(bodyStyle.optInt("size"));
                        wmBody.setStyle(wStyle);
                    }
                    JSONArray items = footer.optJSONArray("content");
                    if (items != null && items.length() > 0) {
                        List<WatermarkBodyItem> itemList = new ArrayList<>();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            WatermarkBodyItem addItem = new WatermarkBodyItem();
                            addItem.setContent(item.optString("content"));
                            addItem.setTitle(item.optString("title"));
                            JSONObject itemStyle = item.optJSONObject("style");
                            if (itemStyle != null) {
                                WatermarkStyle wStyle = new WatermarkStyle();
                                wStyle.setBgColor(itemStyle.optString("bgColor"));
                                wStyle.setColor(itemStyle.optString("color"));
                                wStyle.setSize(itemStyle.optInt("size"));
                                addItem.setStyle(wStyle);
                            }
                            itemList.add(addItem);
                        }
                        wmBody.setContent(itemList);
                    }
                    watermark.setFooter(wmBody);
                }
                intent.setWaterMark(watermark);
            }
            return intent;
        } catch (JSONException e) {
            return null;
        }
    }
}
