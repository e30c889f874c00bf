package com.lantazo.utils;

import android.content.Intent;
import android.os.Bundle;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.model.UserRoleDto;

import org.json.JSONObject;

/**
 * Responsible for loading role id from intent, bundle etc.
 * 
 */
public class RoleLoader {
	/**
	 * returns whether we should handle the response, i.e. when the given table id is the
	 * current user's table id, or the response's svcutId.
	 * 
	 * @param friendTableId
	 *            table id to compare with the current user's table id and the response's svcutId
	 * @param response
	 *            the received response; its svcutId names the page it was made for
	 * @return true if the response should be handled
	 */
	public static boolean shouldHandleResponse(long friendTableId, JSONObject response) {
		return UserHelper.getUserTableId() == friendTableId || response.optLong("svcutId", 0) == friendTableId;
	}

	/**
	 * loads role id from bundle and in some cases typically where there is no role Id in the bundle
	 * few want to initialize it. in that case, we need to put default value to field. loads role id
	 * from bundle and sets value.
	 * 
	 * @param dto
	 *            the role dto to fill when the bundle carries no role dto
	 * @param bundle
	 *            {@link android.os.Bundle}
	 * @return the role dto
	 */
	public static UserRoleDto loadRoleIdFromBundle(UserRoleDto dto, Bundle bundle) {
		UserRoleDto userRoleDto;
		// A parcelled role dto wins: it is returned with its role profile set from its own role
		// id, and the given dto is left untouched.
		if (bundle.containsKey("extRoleDto")) {
			userRoleDto = bundle.getParcelable("extRoleDto");
			userRoleDto.setRoleProfile(userRoleDto.getRoleId());
			return userRoleDto;
		}
		
		// A missing role id reads as 0 and is replaced by the current user's table id further
		// down.
		long roleID = bundle.getLong("extRoleID", 0);
		dto.setRoleId(roleID);
		// Without an explicit role, the current role becomes 1 only when the role id equals the
		// page profile's user id; otherwise the dto keeps its earlier value.
		if(!bundle.containsKey("extUserRole")){
			if(UserHelper.getPageProfile().getUserID() == dto.getRoleId()){
				dto.setUserCurrentRole(1);
			}
		}else{
			dto.setUserCurrentRole(bundle.getInt("extUserRole", 0));
		}
		
		// This runs after the role check, so the page profile comparison sees the raw id,
		// including 0.
		if (dto.getRoleId() == 0) {
			dto.setRoleId(UserHelper.getUserTableId());
		}
		// Set last so the role profile uses the final role id.
		dto.setRoleProfile(dto.getRoleId());
		return dto;
	}

	/**
	 * loads role id from intent and in some cases typically where there is no role Id in the
	 * intent few want to initialize it. in that case, we need to put default value to field. loads
	 * role id from intent and sets value.
	 * 
	 * @param dto
	 *            the role dto to fill when the intent carries no role dto
	 * @param intent
	 *            {@link android.content.Intent}
	 * @return the role dto
	 */
	public static UserRoleDto loadRoleIdFromIntent(UserRoleDto dto, Intent intent) {
		UserRoleDto userRoleDto;
		
		// Same rules and order as loadRoleIdFromBundle, read from intent extras.
		if (intent.hasExtra("extRoleDto")) {
			userRoleDto = intent.getParcelableExtra("extRoleDto");
			userRoleDto.setRoleProfile(userRoleDto.getRoleId());
			return userRoleDto;
		}
		
		long roleID = intent.getLongExtra("extRoleID", 0);
		dto.setRoleId(roleID);
		if(!intent.hasExtra("extUserRole")){
			if(UserHelper.getPageProfile().getUserID() == dto.getRoleId()){
				dto.setUserCurrentRole(1);
			}
		}else{
			dto.setUserCurrentRole(intent.getIntExtra("extUserRole", 0));
		}
		
		
		if (dto.getRoleId() == 0) {
			dto.setRoleId(UserHelper.getUserTableId());
		}
		dto.setRoleProfile(dto.getRoleId());
		return dto;
	}
}
