/*
 * Wraps the Comment endpoints. commentList is a GET parsed into CommentAllInfo. The two add calls
 * are POSTs with ResultMessage replies. addGoodsComment needs an object-valued map because it
 * carries File values, so it goes through doPostUrl. The other calls use string maps.
 */
package com.ixvonor.yzypmj.forfans.https;

import android.content.Context;

import cn.zero.android.common.util.ListUtils;

import com.peldevan.android.frame.http.HttpHelper;
import com.peldevan.android.frame.http.HttpHelper.HttpHelperCallBack;
import com.ixvonor.yzypmj.forfans.Config;
import com.ixvonor.yzypmj.forfans.domian.CommentAllInfo;
import com.ixvonor.yzypmj.forfans.http.ResultMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Comment{

	HttpHelper helper;
	String module = this.getClass().getSimpleName();

	public Comment(Context context) {
		helper = new HttpHelper(context);
	}

	/**
	 * 评论列表
	 */
	public void commentList(String goods_id,String type,String p,int what,HttpHelperCallBack callBack){
		// goods_id, type and p go into the query as given.
		Map<String, String> param = new HashMap<String, String>();
		param.put("goods_id", goods_id);
		param.put("type", type);
		param.put("p", p);
		helper.doGetAsyn(Config.BASE_URL + module + "/commentList", param,
				CommentAllInfo.class, callBack, what);
	}

	
	/**
	 * 添加商品评价
	 */
	public void addGoodsComment(String m_id,String order_id,String goods_id,List<File> picture,String type,String content,String status,int what,HttpHelperCallBack callBack){
		// Declared as Map<String, Object> so File entries can sit beside the string fields.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("m_id", m_id);
		param.put("order_id", order_id);
		param.put("goods_id", goods_id);
		// When ListUtils.isEmpty reports no pictures, no picture keys are added and the other
		// fields are still sent.
		if(!ListUtils.isEmpty(picture)){
			for (int i=0;i<picture.size();i++) {
				// Each file gets its own indexed key: a list of two files yields picture0 and
				// picture1, in list order.
				param.put("picture"+i, picture.get(i));
			}
		}
		param.put("type", type);
		param.put("content", content);
		param.put("status", status);
		helper.doPostUrl(Config.BASE_URL + module + "/addGoodsComment", param,
				ResultMessage.class, callBack, what);
	}
	
	
	/**
	 * 添加服务评价
	 */
	public void addServiceComment(String order_id,String attitude,String speed,String quality,int what,HttpHelperCallBack callBack){
		// The service rating carries order_id and three rating strings, but no m_id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("order_id", order_id);
		param.put("attitude", attitude);
		param.put("speed", speed);
		param.put("quality", quality);
		helper.doPostAsyn(Config.BASE_URL + module + "/addServiceComment", param,
				ResultMessage.class, callBack, what);
	}
}
