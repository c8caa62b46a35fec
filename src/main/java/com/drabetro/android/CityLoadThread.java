package com.drabetro.android;

import com.drabetro.util.AppUtils;

/**
 * 城市列表加载线程的类
 *
 */
public class CityLoadThread extends Thread {
 
    final DrabeTroChooseCity city;
    public CityLoadThread(DrabeTroChooseCity city) {
		this.city = city;
	}
    @Override
    public void run() { // 运行线程
    	// Posts what 1 only after cityGroups is set. On any exception it posts 2, which ends
    	// loading with an error.
    	try {    		 
			city.cityGroups = DrabeTro.getApi().getCityList(city.context);   			
			AppUtils.sendMessage(city.handler, 1);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.sendMessage(city.handler, 2);
		}  	    	
    }
}
