package com.dalbevex.api.bean;

import java.util.ArrayList;

// 群权限列表
public class SyWorkGroupPermissionList extends ArrayList<SyWorkGroupPermissionVm> {
	private static final long serialVersionUID = 1409152033047625162L;
}
