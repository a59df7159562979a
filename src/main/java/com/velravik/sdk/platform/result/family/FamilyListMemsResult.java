/*
 * Turns a family member list response into FamilyMemberInfo objects, one per body entry, in the
 * response's order. createBy copies each entry's fields, turning the confirm flag into a boolean,
 * the source and status codes into their enum lookups and the creation time from seconds into
 * milliseconds, and getMemberInfos hands back the finished list.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.family.FamilyMemberSource;
import com.velravik.sdk.platform.constant.v3.family.FamilyMemberStatus;
import com.velravik.sdk.platform.entity.v3.FamilyMemberInfo;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;

import java.util.ArrayList;
import java.util.List;

public class FamilyListMemsResult extends PlatformApiResult<FamilyListMemsResponse> {

    public FamilyListMemsResult(FamilyListMemsResponse response) {
        super(response);
    }

    /**
     * Stays null until createBy sees a non-null body; an empty body gives an empty list.
     */
    private List<FamilyMemberInfo> memberInfos;

    @Override
    public void createBy(FamilyListMemsResponse response) {
        if (response.body != null) {
            List<FamilyListMemsResponse.Body> body = response.body;
            memberInfos = new ArrayList<>();
            for (FamilyListMemsResponse.Body children : body) {
                FamilyMemberInfo familyMemberInfo = new FamilyMemberInfo();
                familyMemberInfo.setUserId(children.uid);
                familyMemberInfo.setRemark(children.remark);
                // Only a value of exactly 1 counts as confirmed; 0 or any other code gives false.
                familyMemberInfo.setIsConfirmed(children.is_confirm == 1);
                familyMemberInfo.setMemberSource(FamilyMemberSource.getFamilyMemberSource(children.src_req));
                // The 1000L literal makes the product a long, so 5 seconds becomes 5000
                // milliseconds and large values do not overflow an int.
                familyMemberInfo.setCreateTime(children.create_time * 1000L);
                familyMemberInfo.setUserAccount(children.user_name);
                familyMemberInfo.setUserLikeName(children.like_name);
                familyMemberInfo.setUserPhoneCode(children.phone_code);
                familyMemberInfo.setFamilyMemberStatus(FamilyMemberStatus.getFamilyMemberStatus(children.status));
                memberInfos.add(familyMemberInfo);
            }
        }
    }

    public List<FamilyMemberInfo> getMemberInfos() {
        return memberInfos;
    }
}
