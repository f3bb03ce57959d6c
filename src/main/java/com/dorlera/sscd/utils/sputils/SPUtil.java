/*
 * Stores typed values, Gson-serialized member objects and typed lists in two SharedPreferences
 * files. Every write uses apply, which updates the in-memory copy at once and writes to disk in
 * the background. Reads pass a default of the same type as the stored value, because the default's
 * runtime type picks the getter.
 */
package com.dorlera.sscd.utils.sputils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorlera.sscd.CdApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取。两个文件：FILE_NAME 存应用设置(首次打开、更新标记、搜索历史)，
 * MEMBER_FILE_NAME 存登录的会员，clearMemberAll() 清空。键在 SPContans 里
 */
public class SPUtil {
    public static final String FILE_NAME = "sscd_share_data";
    public static final String MEMBER_FILE_NAME = "sscd_member_data";

    private static final Gson gson = new Gson();

    /**
     * Looked up on every call; the platform returns the same instance for the same name.
     */
    private static SharedPreferences getSp() {
        return CdApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getMemberSp() {
        return CdApplication.getContext().getSharedPreferences(MEMBER_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型(String/Integer/Boolean/Float/Long)存；null 删除该键
     */
    public static void put(String key, Object object) {
        put(getSp(), key, object);
    }

    /**
     * 取数据，返回值与默认值同类型
     */
    public static Object get(String key, Object defaultObject) {
        // If the stored value's type differs from the default's, the platform getter throws
        // ClassCastException; for example, an int read with a String default.
        return get(getSp(), key, defaultObject);
    }

    public static void putMember(String key, Object object) {
        put(getMemberSp(), key, object);
    }

    public static Object getMember(String key, Object defaultObject) {
        return get(getMemberSp(), key, defaultObject);
    }

    /**
     * Removes from the settings file only; member keys are removed with clearMemberAll.
     */
    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * 退出登录：清空会员数据
     */
    public static void clearMemberAll() {
        // Removes every member key, including USER_ID and saved member objects, so
        // Utils.checkLogin then sends the user to login.
        getMemberSp().edit().clear().apply();
    }

    /**
     * 会员对象转成json保存，键为对象的类名
     */
    public static void setMemberObject(Object object) {
        if (object == null) {
            return;
        }
        // The key is the full class name, so there is one saved object per class and saving again
        // overwrites it.
        getMemberSp().edit().putString(object.getClass().getName(), gson.toJson(object)).apply();
    }

    public static <T> T getMemberObject(Class<T> clazz) {
        String json = getMemberSp().getString(clazz.getName(), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson builds a new instance from the saved JSON by field name; fields that no longer
        // match keep their default values.
        return gson.fromJson(json, clazz);
    }

    /**
     * 保存列表。元素类名与列表一起存: {"type":"类名","list":[...]}，取出时还原为该类的对象
     */
    public static void putList(String key, List<?> list) {
        if (list == null) {
            remove(key);
            return;
        }
        JsonObject json = new JsonObject();
        // The type comes from the first element only, so every element is read back as that class.
        // An empty list or a null first element stores no type, and getList then returns an empty
        // list.
        if (!list.isEmpty() && list.get(0) != null) {
            json.addProperty("type", list.get(0).getClass().getName());
        }
        json.add("list", gson.toJsonTree(list));
        getSp().edit().putString(key, json.toString()).apply();
    }

    /**
     * 取列表，没有保存过时返回null
     */
    @SuppressWarnings("rawtypes")
    public static List getList(String key) {
        // Returns null when nothing was saved. Stored text that cannot be read yields an empty or
        // partial list.
        String str = getSp().getString(key, null);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        try {
            JsonObject json = new JsonParser().parse(str).getAsJsonObject();
            if (!json.has("type") || !json.has("list")) {
                return list;
            }
            // If the class cannot be loaded, the exception is caught and whatever was added so far
            // is returned, here nothing.
            Class<?> clazz = Class.forName(json.get("type").getAsString());
            JsonArray array = json.getAsJsonArray("list");
            // A malformed element stops the loop; elements read before it are kept.
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Double and any other type go through toString and are stored as strings, so reading them
     * back needs a String default.
     */
    private static void put(SharedPreferences sp, String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * A default of an unsupported type, or null, falls through to getString with null, so a
     * missing key returns null.
     */
    private static Object get(SharedPreferences sp, String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, null);
    }
}
