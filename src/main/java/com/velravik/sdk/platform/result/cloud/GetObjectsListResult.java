/*
 * Turns a successful object-list response into FileObject entries and orders them for display. The
 * constructor passes the response to the base class and then calls createBy. createBy copies each
 * body entry's fields, converts the creation time from seconds to milliseconds, and then sorts the
 * list through sortList with the SortBySys comparator. fileObjectList stays null when the code is
 * nonzero or the body is null, and an empty body gives an empty list.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.FileObjectSortMethod;
import com.velravik.sdk.platform.constant.cloud.FileObjectType;
import com.velravik.sdk.platform.entity.cloud.FileObject;
import com.velravik.sdk.platform.response.cloud.GetObjectsListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetObjectsListResult extends PlatformApiResult<GetObjectsListResponse> {

    private List<FileObject> fileObjectList;

    public GetObjectsListResult(GetObjectsListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetObjectsListResponse response) {
        List<GetObjectsListResponse.Body> bodyList = response.body;
        if (response.getCode() == 0 && bodyList != null) {
            fileObjectList = new ArrayList<FileObject>();
            FileObject fo = null;
            for (GetObjectsListResponse.Body body : bodyList) {
                fo = new FileObject();
                fo.setId(body.id);
                fo.setFileName(body.object_name);
                fo.setDirId(body.pre_dir_id);
                fo.setFileSize(body.object_size);
                fo.setFileType(FileObjectType.getType(body.object_type));
                fo.setSuffix(body.flag);
                // The body time is in seconds, and the long literal keeps the product in long
                // arithmetic, so 5 becomes 5000 milliseconds.
                fo.setCreateTime(body.create_time * 1000L);
                fo.setCloudObjectName(body.cloud_object_name);
                fileObjectList.add(fo);
            }
            // sortList sorts in place and returns the same list, so this reassignment leaves the
            // reference unchanged.
            fileObjectList = sortList(fileObjectList, FileObjectSortMethod.SORT_BY_SYS);
        }

    }

    /**
     * Only SORT_BY_SYS triggers a sort; any other method returns the list in its incoming order.
     */
    private List<FileObject> sortList(List<FileObject> fileObjectList, FileObjectSortMethod FOSM) {
        if (FileObjectSortMethod.SORT_BY_SYS == FOSM) {
            Collections.sort(fileObjectList, new SortBySys());
        }
        return fileObjectList;
    }

    public List<FileObject> getFileObjectList() {
        return fileObjectList;
    }

    public void setFileObjectList(List<FileObject> fileObjectList) {
        this.fileObjectList = fileObjectList;
    }

    /**
     * Orders files by type number, highest first, and then by creation time, newest first.
     */
    class SortBySys implements Comparator<FileObject> {

        @Override
        public int compare(FileObject o1, FileObject o2) {
            // 首先比较文件类型，如果相同再比较创建时间
            int type1 = o1.getFileType().getNum();
            int type2 = o2.getFileType().getNum();

            // Negating the difference puts the higher type number first: with numbers 1 and 2 the
            // difference is -1, compare returns 1, and the type-2 file sorts ahead.
            int result = type1 - type2;
            if (result != 0) {
                return -result;
            } else {
                long time1 = o1.getCreateTime();
                long time2 = o2.getCreateTime();
                // Equal types fall back to creation time in reverse, so a file at 5000 ms sorts
                // before one at 3000 ms; explicit comparisons avoid casting a long difference to
                // int.
                return time1 > time2 ? -1 : (time1 < time2 ? 1 : 0);
            }
        }
    }

}
