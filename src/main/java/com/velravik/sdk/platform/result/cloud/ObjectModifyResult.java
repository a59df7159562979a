/*
 * Builds a map from each modified object's id to its ModifyState, looked up from the raw state
 * value of each body entry.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.ModifyState;
import com.velravik.sdk.platform.response.cloud.ObjectModifyResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更改文件对象返回结果
 */
public class ObjectModifyResult extends PlatformApiResult<ObjectModifyResponse> {

    private Map<String, ModifyState> resultMap;// 修改文件对象id对应的修改结果

    public ObjectModifyResult(ObjectModifyResponse response) {
        // Only the base constructor runs; the map stays null until createBy is called with a
        // successful response.
        super(response);
    }

    @Override
    public void createBy(ObjectModifyResponse response) {
        List<ObjectModifyResponse.Body> bodyList = response.body;
        if (response.getCode() == 0 && bodyList != null) {
            resultMap = new HashMap<String, ModifyState>();
            for (ObjectModifyResponse.Body body : bodyList) {
                // A repeated object id keeps the state of its last entry, and the HashMap keeps no
                // response order.
                resultMap.put(body.object_id, ModifyState.getModifyState(body.state));
            }
        }
    }

    public Map<String, ModifyState> getModifyStateMap() {
        return resultMap;
    }

}
