package com.alromex.paopaoyoo.ui.activity.nearby;

/**
 * 参加活动成功
 */
public class TakePartActivitySuccessAct extends TakePartTaskSuccessAct {

	@Override
	protected String getSuccessText() {
		return "参加活动成功";
	}
}
