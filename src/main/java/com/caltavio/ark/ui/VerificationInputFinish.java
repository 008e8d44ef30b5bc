package com.caltavio.ark.ui;

/**
 * Receives the finished six-character code and every non-empty edit.
 */
public interface VerificationInputFinish {
    /**
     * 验证码输入完成调用接口
     */
    void passVerification(String verificationStr);

    /**
     * 验证码状态复原及下划线颜色恢复
     */
    void contentChange();
}
