// Stand-in for the AppMetrica analytics SDK (com.yandex.metrica), which no package registry used
// here serves.
// Here: the configuration handed to YandexMetrica.activate; it only holds the API key.
package com.yandex.metrica;

public final class YandexMetricaConfig {
    final String apiKey;

    private YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(apiKey);
        }
    }
}
