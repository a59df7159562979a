/*
 * Wraps seven face-user operations of the platform's face detection API as RxJava Observables:
 * add, list, update a face name, delete, fetch info, and read and set a per-face status. Each
 * method creates a FaceDetectInterface through a new PlatformApiRetrofit and builds the matching
 * V5 request from its arguments. It then calls the interface method and returns the result
 * Observable from an anonymous PlatformObservableWrapper given the response stream and that same
 * request. Face ids travel as one String when adding or setting a status, and as a List<String>
 * for update, delete, info and status reads.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.FaceDetectInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.message.AddFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteFaceUserRequestV5;
import com.velravik.sdk.platform.request.v5.message.FaceUserInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetFaceUserRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceRequestStatusV5;
import com.velravik.sdk.platform.request.v5.message.UpdateFaceUserRequestV5;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.FaceRStatusResponse;
import com.velravik.sdk.platform.response.v5.message.FaceUserInfoResponse;
import com.velravik.sdk.platform.response.v5.message.FaceUserListResponse;
import com.velravik.sdk.platform.response.v5.message.GetHQfrsAddUserResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateFaceUserRsStatusResponse;
import com.velravik.sdk.platform.result.v5.message.GetDeleteFaceUserResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserListResult;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserRStatusResult;
import com.velravik.sdk.platform.result.v5.message.GetHQfrsAddUserResult;
import com.velravik.sdk.platform.result.v5.message.GetUpdateFaceUserResult;
import com.velravik.sdk.platform.result.v5.message.GetUpdateFaceUserRstatusResult;

import java.util.List;

import rx.Observable;

public class HQfrsService extends ModuleService {
    /**
     * Created on the first getService() call and returned unchanged by every later one.
     */
    private static HQfrsService messageService;

    /**
     * Private so that instances come only from getService().
     */
    private HQfrsService() {
    }

    public static HQfrsService getService() {
        if (messageService == null) {
            messageService = new HQfrsService();
        }
        return messageService;

    }

    /**
     * 人脸检测接口
     */
    public Observable<GetHQfrsAddUserResult> getHQfrsAddFaceUsers(int userId, String groupId,
                                                                  String faceImgs,
                                                                  String faceIds) {
        // Here faceImgs and faceIds each arrive as a single String and go into
        // AddFaceUserRequestV5 unchanged, together with groupId.
        FaceDetectInterface service = new PlatformApiRetrofit<>(FaceDetectInterface.class)
                .getRxCallService();
        AddFaceUserRequestV5 request = new AddFaceUserRequestV5(userId, groupId, faceImgs, faceIds);
        // HQfrsAddFaceUserV5 yields a GetHQfrsAddUserResponse stream, which the wrapper below
        // pairs with GetHQfrsAddUserResult.
        Observable<GetHQfrsAddUserResponse> response = service.HQfrsAddFaceUserV5(request);
        // The empty braces make an anonymous subclass, so the response and result type arguments
        // remain recorded in its class signature.
        return new PlatformObservableWrapper<GetHQfrsAddUserResponse, GetHQfrsAddUserResult>
                (response, request, true) {
        }.get();
    }

    /**
     * The list request carries only userId, with no group, paging or filter argument.
     */
    public Observable<GetFaceUserListResult> getHQfrsListFaceUsers(int userId) {
        FaceDetectInterface service = new PlatformApiRetrofit<>(FaceDetectInterface.class)
                .getRxCallService();
        GetFaceListRequestV5 request = new GetFaceListRequestV5(userId);
        Observable<FaceUserListResponse> response = service.getHQfrsListV5(request);
        return new PlatformObservableWrapper<FaceUserListResponse, GetFaceUserListResult>
                (response, request, true) {
        }.get();
    }

    /**
     * One faceName is sent together with the whole faceIds list in a single request.
     */
    public Observable<GetUpdateFaceUserResult> HQfrsUpdateFaceUser(int userId, List<String>
            faceIds, String faceName) {
        FaceDetectInterface service = new PlatformApiRetrofit<>(FaceDetectInterface.class)
                .getRxCallService();
        UpdateFaceUserRequestV5 request = new UpdateFaceUserRequestV5(userId, faceIds, faceName);
        Observable<UpdateFaceUserResponse> response = service.HQfrsUpdateFaceUserV5(request);

        return new PlatformObservableWrapper<UpdateFaceUserResponse, GetUpdateFaceUserResult>
                (response, request, true) {
        }.get();
    }

    /**
     * Deletion takes a groupID with the faceIds list, as adding takes groupId; the info and status
     * calls take no group.
     */
    public Observable<GetDeleteFaceUserResult> HQfrsDelFaceUser(int userId, String groupID, List<String> faceIds) {
        FaceDetectInterface service = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        DeleteFaceUserRequestV5 request = new DeleteFaceUserRequestV5(userId, groupID, faceIds);
        Observable<DeleteFaceUserResponse> response = service.HQfrsDelFaceUser(request);

        return new PlatformObservableWrapper<DeleteFaceUserResponse, GetDeleteFaceUserResult>
                (response, request, true) {
        }.get();
    }

    /**
     * The info lookup sends userId and the faceIds list unchanged to FaceUserInfoRequestV5.
     */
    public Observable<GetFaceUserInfoResult> getHQFrsFaceUserInfo(int userId, List<String> faceIds) {
        FaceDetectInterface service = new PlatformApiRetrofit<>(FaceDetectInterface.class)
                .getRxCallService();
        FaceUserInfoRequestV5 request = new FaceUserInfoRequestV5(userId, faceIds);
        Observable<FaceUserInfoResponse> response = service.HQfrsFaceUserInfo(request);
        return new PlatformObservableWrapper<FaceUserInfoResponse, GetFaceUserInfoResult>
                (response, request, true) {
        }.get();

    }

    /**
     * Reads status for a list of faces in one request, while HQfrsUpdateFaceRStatus sets one int
     * rStatus for a single faceId per call, so updating three faces takes three calls.
     */
    public Observable<GetFaceUserRStatusResult> HQfrsGetFaceRStatus(int userId, List<String> faceIds) {
        FaceDetectInterface service = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        GetFaceUserRequestStatusV5 request = new GetFaceUserRequestStatusV5(userId, faceIds);
        Observable<FaceRStatusResponse> response = service.HQfrsGetFaceRStatus(request);
        return new PlatformObservableWrapper<FaceRStatusResponse, GetFaceUserRStatusResult>
                (response, request, true) {
        }.get();
    }

    /**
     * The rStatus value goes into UpdateFaceRequestStatusV5 as given, with no range check here.
     */
    public Observable<GetUpdateFaceUserRstatusResult> HQfrsUpdateFaceRStatus(int userId, String faceId, int rStatus) {
        FaceDetectInterface service = new PlatformApiRetrofit<>(FaceDetectInterface.class).getRxCallService();
        UpdateFaceRequestStatusV5 request = new UpdateFaceRequestStatusV5(userId, faceId, rStatus);
        Observable<UpdateFaceUserRsStatusResponse> response = service.HQfrsUpdateFaceRStatus(request);
        return new PlatformObservableWrapper<UpdateFaceUserRsStatusResponse,
                GetUpdateFaceUserRstatusResult>(response, request, true) {
        }.get();
    }
}
