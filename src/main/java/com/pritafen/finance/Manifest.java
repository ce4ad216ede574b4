/*
 * Holds the custom push permission name as a string constant.
 */
package com.pritafen.finance;

public final class Manifest {
  public static final class permission {
    /**
     * 推送权限
     */
    public static final String finance = "getui.permission.GetuiService.com.mgs.finance";
  }
}
