/*
 * Stand-in for the app's own backend (not available here): an API failure, sent as
 * {"error":{"code":..., "msg":...}} with the codes the app's entity Error.Code knows.
 */
package apiserver;

final class ApiError extends RuntimeException {
    final int status;
    final String code;

    ApiError(int status, String code, String msg) {
        super(msg);
        this.status = status;
        this.code = code;
    }

    static ApiError notFound(String what) {
        return new ApiError(404, "record_not_found", what + " not found.");
    }

    static ApiError notAuthenticated(String msg) {
        return new ApiError(401, "not_authenticated", msg);
    }

    static ApiError notAuthorized(String msg) {
        return new ApiError(403, "not_authorized", msg);
    }

    static ApiError invalid(String msg) {
        return new ApiError(422, "record_invalid", msg);
    }

    static ApiError semantic(String msg) {
        return new ApiError(422, "semantic", msg);
    }
}
