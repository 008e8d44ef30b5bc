/*
 * Write-only holder of a single string; intro stays null until setIntro runs.
 */
package com.caltavio.ark.bean.vo;

/**
 * Carries the edited introduction text.
 */
public class IntroPass {
    private String intro;

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
