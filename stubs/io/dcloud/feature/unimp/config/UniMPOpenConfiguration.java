// Stand-in for DCloud uniMP SDK's UniMPOpenConfiguration: the extra data handed to the mini-program.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public JSONObject extraData = new JSONObject();
}
