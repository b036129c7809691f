/*
 * Holds the fixed addresses of the web pages and of the file upload endpoint, all assigned once in
 * a static initialiser when the class is first used. The upload address depends on the build: when
 * BuildConfig.S3 equals "product", ignoring letter case, the first address is used; any other
 * value picks the second.
 */
package com.calretor.plus.citydelivery.client.base;

import com.calretor.plus.citydelivery.client.BuildConfig;

public final class UrlConstants {

    public static final class PageUrls {

        public static final String productUrl;
        public static final String preferentialUrl;
        public static final String truckUrl;
        public static final String transportUrl;
        public static final String serviceTermsUrl;
        public static final String aboutUsUrl;

        public static final String uploadUrl;

        static {
            uploadUrl = (BuildConfig.S3.equalsIgnoreCase("product") ? "http://storage.example/s3/put" : "http://10.108.2.20:18060/upload/s3/public/file");
            productUrl = "http://web.example/page/product.html";
            preferentialUrl = "http://web.example/page/Preferential.html";
            truckUrl = "http://web.example/page/truck.html";
            transportUrl = "http://web.example/page/transport.html";

            serviceTermsUrl = "http://web.example/page/serviceTerms.html";

            aboutUsUrl = "http://web.example/page/aboutUs.html";

        }

    }

}
