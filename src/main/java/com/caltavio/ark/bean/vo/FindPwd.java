/*
 * Write-only body for a password reset. All four fields start null and none has a getter. This
 * class does not check that password equals confirmPassword, so any such check happens before the
 * setters are called.
 */
package com.caltavio.ark.bean.vo;

/**
 * Body of /api/user/findPassword: the phone, its SMS code and the new password typed twice.
 */
public class FindPwd {

    private String mobile;
    private String code;
    private String password;
    private String confirmPassword;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }
}
