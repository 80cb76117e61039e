/*
 * Maps each face name in a fixed, ordered table to a drawable found by reflection on R.drawable,
 * and to the bracketed text used for it in messages. A face's position in the table drives both.
 */
package com.ixvevel.qqsd.model.face;

import com.ixvevel.qqsd.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiFaceMan {
	/**
	 * The resource number is the index plus one, zero-padded to three digits, so index 0 becomes
	 * s001.
	 */
	private static final String resourceIdName = "s%03d";
	private static final String emojiFace[] = {
            "呲牙","憨笑","喜欢","头晕","流泪","好吃","崩溃","生气",
            "害羞","愤怒","流汗","呵呵","打盹","贪财","捂嘴","大哥",
            "好衰","惊讶","惊恐","鄙视","抠鼻","好色","鼓掌","难堪",
            "思考","想吐","可爱","兴奋","猜想","左哼","右哼","嘘嘘",
            "委屈","哈欠","揍你","奇怪","眨眼","羞涩","哭了","拜拜",
            "尴尬","好强","好弱","给力","白云","人群","威武","拍照",
            "汽车","飞机","爱情","哔哔","兔子","熊猫","no","ok",
            "好棒","挑逗","胜利","爱你","拳头","差劲","握手","鲜花",
            "爱心","心碎","猪头","咖啡","话筒","月亮","太阳","干杯",
            "卖萌","礼物","互粉","时间","单车","蛋糕","围巾","手套",
            "雪花","雪人","帽子","树叶","足球" };

	private static final Map<String, Integer> faceMap;
	private static final List<String> listface = Arrays.asList(emojiFace);

	static {
		faceMap = new HashMap<String, Integer>(emojiFace.length);
		for(int i=0;i<getCount();i++){
			faceMap.put(listface.get(i), getFaceResourceId(i));
		}
	}

	public static int getCount(){
		return listface.size();
	}

	public static String getFaceText(int index){
		if(index >= getCount())
			return "";
		return "["+listface.get(index)+"]";
	}

	public static int getFaceResourceId(int index){
		if(index >= (getCount()+1)){
			return 0;
		}
		String resourceName = String.format(resourceIdName, index+1);
		int resId = 0;
		try {
			// Reads the static field's int value; any lookup failure is printed and leaves 0.
			resId = Integer.parseInt(String.valueOf(R.drawable.class.getField(resourceName).get(null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}

	public static int getResourceId(String name){
		// Drops the first and last characters, so "[呲牙]" looks up 呲牙; unknown names give 0.
		name = name.substring(1, name.length()-1);
		Integer resId = faceMap.get(name);
		return resId == null ? 0 : resId;
	}
}
