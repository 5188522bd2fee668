/*
 * List response whose data is a page of items with its total, index and size.
 */
package com.telvinex.http.model;

import java.util.List;

/**
 * 统一的网络请求结果类
 */
public class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    public static class ListBean<T> {

        private List<T> items;

        private int totalNumber;

        private int pageIndex;

        private int pageSize;

        public List<T> getItems() {
            return items;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalNumber() {
            return totalNumber;
        }

        /**
         * The page count is rounded up and compared with pageIndex. For 45 items at size 10,
         * ceil(4.5) = 5, so pageIndex 5 is last and 4 is not. A pageSize of 0 yields Infinity or
         * NaN, which gives false.
         */
        public boolean isLastPage() {
            return Math.ceil((float) totalNumber / pageSize) <= pageIndex;
        }
    }
}
