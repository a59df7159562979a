/*
 * Exposes family-group operations as Observables by packing each call's arguments into a request
 * object and handing it to a Retrofit service proxy. Create, delete, modify, search and member
 * listing go through FamilyServiceInterface and identify the family by an int. Invite, join, quit,
 * approval, member removal and alias calls go through FamilyRelationshipServiceInterface and pass
 * the family id as a String. Every method builds a fresh proxy, wraps the proxy's call, the
 * request and the flag true in an anonymous PlatformObservableWrapper subclass, and returns what
 * get() yields. No state is kept between calls, so the methods can be called in any order.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.FamilyRelationshipServiceInterface;
import com.velravik.sdk.platform.api.FamilyServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.familyrel.HandleInvitationAction;
import com.velravik.sdk.platform.constant.familyrel.HandleJoinFamilyAction;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.family.FamilyCreateRequest;
import com.velravik.sdk.platform.request.family.FamilyDeleteRequest;
import com.velravik.sdk.platform.request.family.FamilyListMemsRequest;
import com.velravik.sdk.platform.request.family.FamilyModifyRequest;
import com.velravik.sdk.platform.request.family.FamilySearchRequest;
import com.velravik.sdk.platform.request.familyrelationship.DeleteMemberRequest;
import com.velravik.sdk.platform.request.familyrelationship.FamilyInviteRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleInvitationRequest;
import com.velravik.sdk.platform.request.familyrelationship.HandleJoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.JoinFamilyRequest;
import com.velravik.sdk.platform.request.familyrelationship.QuitHomeRequest;
import com.velravik.sdk.platform.request.familyrelationship.SetMemberAliasRequest;
import com.velravik.sdk.platform.response.family.FamilyCreateResponse;
import com.velravik.sdk.platform.response.family.FamilyDeleteResponse;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;
import com.velravik.sdk.platform.response.family.FamilyModifyResponse;
import com.velravik.sdk.platform.response.family.FamilySearchResponse;
import com.velravik.sdk.platform.response.familyrelationship.DeleteMemberResponse;
import com.velravik.sdk.platform.response.familyrelationship.FamilyInviteResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleInvitationResponse;
import com.velravik.sdk.platform.response.familyrelationship.HandleJoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.JoinFamilyResponse;
import com.velravik.sdk.platform.response.familyrelationship.QuitHomeResponse;
import com.velravik.sdk.platform.response.familyrelationship.SetMemberAliasResponse;
import com.velravik.sdk.platform.result.family.FamilyCreateResult;
import com.velravik.sdk.platform.result.family.FamilyDeleteResult;
import com.velravik.sdk.platform.result.family.FamilyListMemsResult;
import com.velravik.sdk.platform.result.family.FamilyModifyResult;
import com.velravik.sdk.platform.result.family.FamilySearchResult;
import com.velravik.sdk.platform.result.familyRelationship.DeleteMemberResult;
import com.velravik.sdk.platform.result.familyRelationship.FamilyInviteResult;
import com.velravik.sdk.platform.result.familyRelationship.HandleInvitationResult;
import com.velravik.sdk.platform.result.familyRelationship.HandleJoinFamilyResult;
import com.velravik.sdk.platform.result.familyRelationship.JoinFamilyResult;
import com.velravik.sdk.platform.result.familyRelationship.QuitHomeResult;
import com.velravik.sdk.platform.result.familyRelationship.SetMemberAliasResult;

import rx.Observable;

/**
 * 家庭组模块service
 */
public class FamilyService extends ModuleService {
    private static final String TAG = "FamilyService";

    /**
     * Not a singleton: each call constructs a new FamilyService, and since the class holds no
     * instance fields any two instances behave the same.
     */
    public static FamilyService getInstance() {
        return new FamilyService();
    }

    /**
     * Creates a relationship-API proxy through getService(), the non-Rx counterpart of
     * getRxInterface.
     */
    private FamilyRelationshipServiceInterface getInterface() {
        return new PlatformApiRetrofit<>(FamilyRelationshipServiceInterface.class).getService();
    }

    /**
     * Nothing is cached, so every call returns a new proxy built through getRxCallService(), and
     * each request gets its own Retrofit wrapper.
     */
    private FamilyRelationshipServiceInterface getRxInterface() {
        return new PlatformApiRetrofit<>(FamilyRelationshipServiceInterface.class).getRxCallService();
    }


    /**
     * Builds its FamilyServiceInterface proxy inline rather than through a helper, as do the other
     * int-keyed family methods.
     */
    public Observable<FamilyCreateResult> createFamily(int userId, String familyName) {
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyCreateRequest request = new FamilyCreateRequest(userId, familyName);
        // The trailing {} makes an anonymous subclass, so both type arguments are recorded in its
        // class signature and stay readable through reflection; dropping the braces would lose
        // them. Every method in this class ends with the same pattern.
        return new PlatformObservableWrapper<FamilyCreateResponse, FamilyCreateResult>(familyServiceInterface.createFamily(request), request, true) {
        }.get();
    }

    /**
     * Both ids are ints here, unlike the String family ids taken by the relationship methods such
     * as deleteMember.
     */
    public Observable<FamilyDeleteResult> deleteFamily(int userId, int familyId) {
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyDeleteRequest request = new FamilyDeleteRequest(userId, familyId);
        return new PlatformObservableWrapper<FamilyDeleteResponse, FamilyDeleteResult>(familyServiceInterface.deleteFamily(request), request, true) {
        }.get();
    }

    /**
     * Like joinFamily and quitHome, the int comes first and the family id is a string.
     */
    public Observable<DeleteMemberResult> deleteMember(int userId, String familyId, String memberId) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // The three arguments go into DeleteMemberRequest in the same order as the parameters.
        DeleteMemberRequest deleteMemberRequest = new DeleteMemberRequest(userId, familyId, memberId);
        return new PlatformObservableWrapper<DeleteMemberResponse, DeleteMemberResult>(familyRelationshipServiceInterface.deleteMember(deleteMemberRequest), deleteMemberRequest, true) {
        }.get();

    }

    public Observable<FamilyInviteResult> familyInvite(int userId, String familyId, String familyAdd) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // familyAdd becomes the request's third argument, after userId and familyId.
        FamilyInviteRequest familyInviteRequest = new FamilyInviteRequest(userId, familyId, familyAdd);
        return new PlatformObservableWrapper<FamilyInviteResponse, FamilyInviteResult>(familyRelationshipServiceInterface.familyInvite(familyInviteRequest), familyInviteRequest, true) {
        }.get();
    }

    public Observable<HandleInvitationResult> handleInvitation(int userId, String familyId, HandleInvitationAction handleInvitationAction) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // The enum is reduced to value() before the request is built, so a null action throws
        // NullPointerException here and no request is sent.
        HandleInvitationRequest handleInvitationRequest = new HandleInvitationRequest(userId, familyId, handleInvitationAction.value());
        return new PlatformObservableWrapper<HandleInvitationResponse, HandleInvitationResult>(familyRelationshipServiceInterface.handleInvitation(handleInvitationRequest), handleInvitationRequest, true) {
        }.get();
    }

    public Observable<HandleJoinFamilyResult> handleJoinFamily(int userId, String familyId, String userId2, HandleJoinFamilyAction handleJoinFamilyAction) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // The action is reduced through value() in the same way, and userId2 sits between familyId
        // and the action, matching the parameter order.
        HandleJoinFamilyRequest handleJoinFamilyRequest = new HandleJoinFamilyRequest(userId, familyId, userId2, handleJoinFamilyAction.value());
        return new PlatformObservableWrapper<HandleJoinFamilyResponse, HandleJoinFamilyResult>(familyRelationshipServiceInterface.handleJoinFamily(handleJoinFamilyRequest), handleJoinFamilyRequest, true) {
        }.get();
    }

    public Observable<JoinFamilyResult> joinFamily(int userId, String familyId) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // The request is built from these two arguments alone.
        JoinFamilyRequest joinFamilyRequest = new JoinFamilyRequest(userId, familyId);
        return new PlatformObservableWrapper<JoinFamilyResponse, JoinFamilyResult>(familyRelationshipServiceInterface.joinFamily(joinFamilyRequest), joinFamilyRequest, true) {
        }.get();
    }

    /**
     * The order differs from the rest of the class: familyId comes before userId, and the request
     * constructor takes them in that same order. Swapping the first two ints therefore compiles
     * without complaint but sends the wrong ids. Paging goes in as pageSize, then pageIndex.
     */
    public Observable<FamilyListMemsResult> listFamilyMems(int familyId, int userId, int pageSize, int pageIndex) {
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        FamilyListMemsRequest request = new FamilyListMemsRequest(familyId, userId, pageSize, pageIndex);
        return new PlatformObservableWrapper<FamilyListMemsResponse, FamilyListMemsResult>(familyServiceInterface.listFamilyMems(request), request, true) {
        }.get();
    }

    public Observable<FamilyModifyResult> modifyFamily(int userId, int familyId, String familyName) {
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        // userId, familyId and familyName are passed through in parameter order.
        FamilyModifyRequest request = new FamilyModifyRequest(userId, familyId, familyName);
        return new PlatformObservableWrapper<FamilyModifyResponse, FamilyModifyResult>(familyServiceInterface.modifyFamily(request), request, true) {
        }.get();
    }

    public Observable<QuitHomeResult> quitHome(int userId, String familyId) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        QuitHomeRequest quitHomeRequest = new QuitHomeRequest(userId, familyId);
        return new PlatformObservableWrapper<QuitHomeResponse, QuitHomeResult>(familyRelationshipServiceInterface.quitHome(quitHomeRequest), quitHomeRequest, true) {
        }.get();
    }

    public Observable<FamilySearchResult> searchFamily(int userId, int familyId) {
        FamilyServiceInterface familyServiceInterface = new PlatformApiRetrofit<>(FamilyServiceInterface.class).getRxCallService();
        // The search is keyed on one int familyId plus userId, given to the request in that order.
        FamilySearchRequest request = new FamilySearchRequest(userId, familyId);
        return new PlatformObservableWrapper<FamilySearchResponse, FamilySearchResult>(familyServiceInterface.searchFamily(request), request, true) {
        }.get();
    }

    public Observable<SetMemberAliasResult> setMemberAlias(int userId, String familyId, String userId2, String memberAlias) {
        FamilyRelationshipServiceInterface familyRelationshipServiceInterface = getRxInterface();
        // The constructor receives memberAlias before userId2, the reverse of this method's
        // parameter order. Both are Strings, so changing either signature without keeping this
        // mapping would compile and silently swap the alias with the user id.
        SetMemberAliasRequest setMemberAliasRequest = new SetMemberAliasRequest(userId, familyId, memberAlias, userId2);
        return new PlatformObservableWrapper<SetMemberAliasResponse, SetMemberAliasResult>(familyRelationshipServiceInterface.setMemberAlias(setMemberAliasRequest), setMemberAliasRequest, true) {
        }.get();
    }

}
