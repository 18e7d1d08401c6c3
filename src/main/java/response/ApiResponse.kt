package response

/** The server's reply envelope: resCode 0 is success, data the encrypted payload. */
class ApiResponse(val resCode: Int?, val msg: String?, val data: String)
