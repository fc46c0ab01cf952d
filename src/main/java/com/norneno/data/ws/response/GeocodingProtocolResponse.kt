package com.norneno.data.ws.response

import com.norneno.data.dto.geolocation.GeoProtocol

/**
 * data is what GeoPref.geoProtocol keeps.
 */
class GeocodingProtocolResponse : DataResponse<GeoProtocol>()
