/* Plain stand-in of the Tencent LBS search client: a place search by keyword within a boundary. */
package com.tencent.lbssearch.object.param;

import android.net.Uri;

import com.tencent.lbssearch.object.Location;

/**
 * Builds a query from the URI-encoded keyword plus an optional URI-encoded nearby boundary whose
 * radius defaults to 1000.
 */
public class SearchParam {
    public static class Nearby {
        private Location point;
        private int r = 1000;

        public Nearby point(Location point) { this.point = point; return this; }
        public Nearby r(int r) { this.r = r; return this; }

        @Override
        public String toString() {
            return "nearby(" + point + "," + r + ")";
        }
    }

    private String keyword;
    private Nearby boundary;

    public SearchParam keyword(String keyword) { this.keyword = keyword; return this; }
    public SearchParam boundary(Nearby boundary) { this.boundary = boundary; return this; }

    public String buildQuery() {
        return "keyword=" + Uri.encode(keyword) + (boundary == null ? "" : "&boundary=" + Uri.encode(boundary.toString()));
    }
}
