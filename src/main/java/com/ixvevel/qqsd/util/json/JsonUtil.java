/*
 * Wraps org.json JSONObject so that typed getters never throw. A missing key or a read failure
 * returns a default instead: "", false, 0, -1 or an empty container. Numeric getters read the
 * value as a string and convert it through StringUtil, so numbers stored as strings go through the
 * same conversion. create turns null or malformed input into an empty object.
 */
package com.ixvevel.qqsd.util.json;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil extends JSONObject{
 
	public JsonUtil(String json) throws JSONException {
        super(json);
    }
    
	/**
	 * 如果json格式错误或者为null，那么用空的json初始化
	 * @param json
	 * @return
	 */
	public static JsonUtil create(String json){
		JsonUtil result;
		try {
			// Null or malformed text throws here and falls back to "{}"; null is returned only if
			// parsing "{}" fails.
			result = new JsonUtil(json);
		} catch (Exception e) {
			try {
				result = new JsonUtil("{}");
			} catch (JSONException e1) {
				e1.printStackTrace();
				result = null;
			}
		}
		return result;
		
	}

	@Override
	public Object get(String name) {
		// has is checked first because the parent get throws on a missing key.
		if(has(name)){
            try {
                return super.get(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
	}
	@Override
	public boolean getBoolean(String name){
		if (has(name)) {
			try {
				return super.getBoolean(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return  false;
	}
	@Override
	public double getDouble(String name){
		if (has(name)) {
			try {
				// Reading the value as a string lets both 3.5 and "3.5" go through string2Double;
				// a missing key gives -1.
				return StringUtil.string2Double(super.getString(name));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return  -1;
	}
	
	@Override
	public int getInt(String name){
		if (has(name)) {
			try {
				return StringUtil.string2Int(super.getString(name));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// A missing key gives 0 here, whereas getLong and getDouble give -1.
		return  0;
	}
	@Override
	public long getLong(String name){
		if (has(name)) {
			try {
				return StringUtil.string2Long(super.getString(name));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return  -1;
	}
	@Override
	public String getString(String name){
		if(has(name)){
            try {
                return super.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
	}
    /**
     * Same as getString, but the caller chooses the fallback for a missing key or a read failure.
     */
    public String getString( String name,String advanceDefaultString){
        if(has(name)){
            try {
                return super.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return advanceDefaultString;
            }
        }
        return advanceDefaultString;
    }
	public String getintString(String name){
		if(has(name)){
            try {
                return super.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        // A missing key gives "0", while a read failure gives "".
        return "0";
	}
	@Override
	public JSONArray getJSONArray(String name) {
		if(has(name)){
            try {
                return super.getJSONArray(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONArray();
            }
        }
        // A new empty array is returned on each call, so changing it never changes this object.
        return new JSONArray();
	}
	@Override
	public JSONObject getJSONObject(String name) {
		if(has(name)){
            try {
                return super.getJSONObject(name);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }
        // Callers get an empty JSONObject rather than null, so chained reads on a missing key do
        // not throw.
        return new JSONObject();
	}
}
