/*
 * Holds one tip on a post, the tipper's name and the amount as text, with no logic beyond its
 * getters and setters.
 */
package com.dalvivan.life.bean.ally;

/**
 * 动态的打赏记录
 */
public class SparesBean {
    private String fromuname;
    private String money;

    public String getFromuname() {
        return fromuname;
    }

    public void setFromuname(String fromuname) {
        this.fromuname = fromuname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
