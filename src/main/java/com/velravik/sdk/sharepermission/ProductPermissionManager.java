/*
 * Supplies the share permission table for a product type by reading an in-memory map first and
 * falling back to the device info service. The map is shared by the cache read, the server read
 * and updateProductPermission. Each writer clears it and refills it with the full map it received,
 * so the map holds one complete snapshot rather than a merge. getProductPermissions concatenates
 * the two sources and stops at the first non-null list.
 */
package com.velravik.sdk.sharepermission;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

public class ProductPermissionManager {
    private static volatile ProductPermissionManager instance;

    private Map<ProductType, List<DevSharePermission>> productPermissionsMap;

    private ProductPermissionManager() {

    }

    public static synchronized ProductPermissionManager getInstance() {
        if (instance == null) {
            synchronized (ProductPermissionManager.class) {
                if (instance == null) {
                    instance = new ProductPermissionManager();
                }
            }
        }
        return instance;
    }

    public Observable<List<DevSharePermission>> getProductPermissions(final ProductType productType) {

        // concat subscribes to the server observable only after the cache one completes, so a
        // cached list means no server subscription; if both give null, the stream completes
        // without an item.
        return Observable.concat(getProductPermissionForCache(productType), getProductPermissionFromServer(productType))
                .takeFirst(new Func1<List<DevSharePermission>, Boolean>() {
                    @Override
                    public Boolean call(List<DevSharePermission> devSharePermissions) {

                        if (devSharePermissions != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * 更新产品的权限表
     */
    public void updateProductPermission(Map<ProductType, List<DevSharePermission>> permissionMap) {
        // Replaces the whole cache, so entries for product types absent from permissionMap are
        // dropped.
        if (productPermissionsMap == null) {
            productPermissionsMap = new HashMap<>();
        } else {
            productPermissionsMap.clear();
        }
        productPermissionsMap.putAll(permissionMap);
    }


    private Observable<List<DevSharePermission>> getProductPermissionForCache(final ProductType productType) {
        return Observable.create(new Observable.OnSubscribe<List<DevSharePermission>>() {
            @Override
            public void call(Subscriber<? super List<DevSharePermission>> subscriber) {
                // With no map yet this completes without emitting; with a map that lacks the type
                // it emits null, and takeFirst then moves on to the server.
                if (productPermissionsMap != null) {
                    // 从CACHE中如果有的话，取出该产品的权限
                    List<DevSharePermission> devSharePermissions = productPermissionsMap.get(productType);
                    if (devSharePermissions != null) {
                        subscriber.onNext(devSharePermissions);
                    } else {
                        subscriber.onNext(null);
                    }

                }
                subscriber.onCompleted();
            }
        });
    }

    private Observable<List<DevSharePermission>> getProductPermissionFromServer(final ProductType productType) {

        List<ProductType> productTypeList = new ArrayList<>();
        productTypeList.add(productType);

        return Velravik.get().getDeviceInfoService().getDevClassPermission(1, productTypeList).
                flatMap(new Func1<GetDevClassPermissionResult, Observable<List<DevSharePermission>>>() {
                    @Override
                    public Observable<List<DevSharePermission>> call(GetDevClassPermissionResult getDevClassPermissionResult) {

                        Map<ProductType, List<DevSharePermission>> sharePermissionMap = getDevClassPermissionResult.getSharePermissionMap();
                        Observable<List<DevSharePermission>> observable = null;
                        if (sharePermissionMap != null) {
                            // The reply replaces the whole cache for every product type it
                            // contains before the requested type's list is picked out; that list
                            // is null if the reply lacks the type.
                            if (productPermissionsMap == null) {
                                productPermissionsMap = new HashMap<>();
                            } else {
                                productPermissionsMap.clear();
                            }
                            productPermissionsMap.putAll(sharePermissionMap);
                            List<DevSharePermission> devSharePermissions = sharePermissionMap.get(productType);
                            observable = Observable.just(devSharePermissions);
                        }
                        return observable;
                    }
                });
    }

}
