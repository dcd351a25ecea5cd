/*
 * Syncs a displayed list of service users with a fresh list from the network, matching entries by
 * opID. delOldData removes entries missing from the new list, and addNewData appends unknown ones
 * and overwrites fields of known ones in place. Either method refreshes the adapter only when it
 * changed something.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import com.torvero.android.yst.ui.users.adapter.ServiceUsersAdapter;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.utils.Lg;

import java.util.ArrayList;
import java.util.List;

public class ListBeanUpdate {

	List<ServiceUserBean> mList;
	ServiceUsersAdapter mServiceUsersAdapter;
	
	public ListBeanUpdate(List<ServiceUserBean> list,ServiceUsersAdapter adapter) {
		this.mList = list;
		this.mServiceUsersAdapter = adapter;
	}
	
	/**
	 * An empty new list removes every old entry. Otherwise each old entry is kept only if some new
	 * entry has an equal opID, so the cost is old size times new size.
	 */
	public void delOldData(List<ServiceUserBean> listNew){
		//remove old data 
		List<ServiceUserBean> removeList = new ArrayList<ServiceUserBean>();
		if(listNew.size()==0 && mList.size()>0){
   		 	for(ServiceUserBean b1: mList){
   		 		removeList.add(b1);	
   		 	}
		}else{
     	    for(ServiceUserBean a: mList){// old list
     	    	boolean del= true;  
     	    	for(ServiceUserBean b: listNew){// new temp list
     	        	if(a.opID.equals(b.opID)){
     	        		del= false;break;
     	        	}
     	        }
     	        if(del){
     	        	Lg.error("客服删除了:"+a.name);
     	        	removeList.add(a);
     	        }
     	    }
		}
      	// Removals are collected first and applied after the loop, since removing from mList while
      	// iterating it would throw ConcurrentModificationException.
      	if(removeList.size()>0){
     	    mList.removeAll(removeList);
     	    mServiceUsersAdapter.notifyDataSetChanged();
     	}
	}
	
	/**
	 * Existing beans are updated in place rather than replaced, so their position and any fields
	 * not copied here are kept. The adapter is notified whenever the new list is non-empty.
	 */
	public void addNewData(List<ServiceUserBean> listNew){
        if(listNew.size()>0){
        	//update new data 
            for (ServiceUserBean net_b : listNew) {
            	ServiceUserBean old_b = getBean(net_b.opID);
            	if(old_b==null){
            		mList.add(net_b);
            	}else{
            		old_b.name=net_b.name;
            		old_b.userPhoto=net_b.userPhoto;
            		old_b.tell=net_b.tell;
            		old_b.position=net_b.position;
            		old_b.openfireId=net_b.openfireId;
            	}
			}
            mServiceUsersAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * Linear search by opID. It calls equals on the argument, so a null id throws
	 * NullPointerException.
	 */
	private ServiceUserBean getBean(String id){
		for (ServiceUserBean b : mList) {
			if(id.equals(b.opID))
				return b;
		}
		return null;
	}
}
