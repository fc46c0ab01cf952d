package com.norneno.data.ws.response

/**
 * data maps string resource names to their translated texts.
 */
class TranslateResponse : DataResponse<Map<String, String>>()
