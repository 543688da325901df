/*
 * Stand-in for the app's own servers (stubs/server, see README.md): one page of a list, in the shapes the app's list
 * entities read (the circle's PopPostList, ReplyListEntity and the interaction lists; the message and coin pages).
 */
package stubserver;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Pages {

    final int pageNo;
    final int pageSize;
    final int total;
    final int pages;
    final JsonArray rows = new JsonArray();

    /** Page pageNo (from 1) of pageSize rows; a missing or bad number takes the default. */
    Pages(List<JsonObject> all, String pageNo, String pageSize, int defaultSize) throws ApiError {
        this.pageSize = Math.max(1, number(pageSize, defaultSize));
        this.pageNo = Math.max(1, number(pageNo, 1));
        this.total = all.size();
        this.pages = (total + this.pageSize - 1) / this.pageSize;
        int from = (this.pageNo - 1) * this.pageSize;
        for (int i = from; i < Math.min(total, from + this.pageSize); i++) {
            rows.add(all.get(i));
        }
    }

    /** The paging fields of the circle's lists (PageHelper's names), the rows under "list". */
    JsonObject pageInfo() {
        JsonObject page = new JsonObject();
        page.addProperty("total", total);
        page.addProperty("pageNum", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("size", rows.size());
        page.addProperty("pages", pages);
        page.addProperty("prePage", pageNo > 1 ? pageNo - 1 : 0);
        page.addProperty("nextPage", pageNo < pages ? pageNo + 1 : 0);
        page.addProperty("isFirstPage", pageNo == 1);
        page.addProperty("isLastPage", pageNo >= pages);
        page.addProperty("hasPreviousPage", pageNo > 1);
        page.addProperty("hasNextPage", pageNo < pages);
        page.add("list", rows);
        return page;
    }

    static int number(String text, int otherwise) throws ApiError {
        if (text == null || text.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "参数格式不正确");
        }
    }
}
