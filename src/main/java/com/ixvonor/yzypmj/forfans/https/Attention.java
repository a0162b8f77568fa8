/*
 * Wraps the Attention endpoints. addAttention builds its map from explicit arguments. The other
 * calls send the inherited getMapByStringParameters map. myAttention uses its type argument only
 * to choose the class the reply is parsed into.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.peldevan.android.frame.http.HttpParameterHelper;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.ActionInfo;
import com.ixvonor.yzypmj.forfans.domian.GoodInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.util.HashMap;
import java.util.Map;

public class Attention extends HttpParameterHelper {

	HttpHelper helper;
	String module = this.getClass().getSimpleName();

	public Attention(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 添加关注（添加或者取消关注）
	 */
	public void addAttention(String m_id, String type, String be_att_id,
			int what, HttpHelperCallBack callBack) {
		// The same endpoint both adds and removes, so the caller does not pick a direction; the
		// request carries only m_id, type and be_att_id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("m_id", m_id);
		param.put("type", type);
		param.put("be_att_id", be_att_id);
		helper.doPostAsyn(Config.BASE_URL + module + "/addAttention", param,
				ResultMessage.class, callBack, what);
	}

	/**
	 * 我关注的列表
	 * type 1 场景 2预售 3正定
	 */
	public void myAttention(HttpHelperCallBack callBack, int type, int what) {
		// type is not added to the request; it only picks the parse class. Types 2 and 3 send the
		// identical GET and parse as GoodInfo, and type 1 parses as ActionInfo. For example, type
		// 4 reaches default, so no request is made and the callback is never invoked.
		switch (type) {
		case 1:
			helper.doGetAsyn(Config.BASE_URL + module + "/myAttention",
					getMapByStringParameters(), ActionInfo.class, callBack,
					what);
			break;
		case 2:
			helper.doGetAsyn(Config.BASE_URL + module + "/myAttention",
					getMapByStringParameters(), GoodInfo.class, callBack, what);
			break;
		case 3:
			helper.doGetAsyn(Config.BASE_URL + module + "/myAttention",
					getMapByStringParameters(), GoodInfo.class, callBack, what);
			break;

		default:
			break;
		}
		
	}

	
	/**
	 * 更改关注的状态
	 */
	public void editAttention(HttpHelperCallBack callBack, int what) {
		helper.doPostAsyn(Config.BASE_URL + module + "/editAttention",
				getMapByStringParameters(), ResultMessage.class, callBack, what);
	}
}
