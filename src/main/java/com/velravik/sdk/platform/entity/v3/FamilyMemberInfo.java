/*
 * Describes one family member: user id, account, display name, phone code, remark, a confirmed
 * flag, a member source, a member status and a creation time. It is a plain serializable holder;
 * each setter stores its argument without validation, and no field is derived from another.
 */
package com.velravik.sdk.platform.entity.v3;

import com.velravik.sdk.platform.constant.v3.family.FamilyMemberSource;
import com.velravik.sdk.platform.constant.v3.family.FamilyMemberStatus;

import java.io.Serializable;

/**
 * 家庭成员信息
 */
public class FamilyMemberInfo implements Serializable {

    private String userId;
    private String userAccount;
    private String userLikeName;
    private String userPhoneCode;
    private String remark;
    /**
     * Primitive boolean, so a new object reads unconfirmed (false) until set.
     */
    private boolean confirmed;
    private FamilyMemberSource memberSource;
    private FamilyMemberStatus familyMemberStatus;
    /**
     * Primitive long that reads 0 until setCreateTime is called.
     */
    private long createTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserLikeName() {
        return userLikeName;
    }

    public void setUserLikeName(String userLikeName) {
        this.userLikeName = userLikeName;
    }

    public String getUserPhoneCode() {
        return userPhoneCode;
    }

    public void setUserPhoneCode(String userPhoneCode) {
        this.userPhoneCode = userPhoneCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * Named setIsConfirmed rather than setConfirmed, so bean introspection pairs isConfirmed()
     * with a property confirmed but treats this setter as a separate property isConfirmed; keep
     * both names in mind when mapping or renaming.
     */
    public void setIsConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public FamilyMemberSource getMemberSource() {
        return memberSource;
    }

    public void setMemberSource(FamilyMemberSource memberSource) {
        this.memberSource = memberSource;
    }

    public FamilyMemberStatus getFamilyMemberStatus() {
        return familyMemberStatus;
    }

    public void setFamilyMemberStatus(FamilyMemberStatus familyMemberStatus) {
        this.familyMemberStatus = familyMemberStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
