/*
 * Defines one gateway per supported country as enum constants, each returning its own fixed user,
 * password, key, key id and terminal strings through the five abstract getters declared at the
 * bottom. FactoryGateway picks a constant by country and CurrentGateway keeps the chosen one, so
 * callers read these values without branching on country themselves.
 */
package com.bellato.cinemarkapp.payments.paymentGateway

enum class PaymentGateway {

    /**
     * Each constant has its own class body overriding all five getters; the returned strings are
     * literals and never change at runtime.
     */
    EL_SALVADOR {

        override fun getUser(): String {
            return "YOUR_EL_SALVADOR_USER"
        }

        override fun getPassword(): String {
            return "YOUR_EL_SALVADOR_PASSWORD"
        }

        override fun getKey(): String {
            return "YOUR_EL_SALVADOR_KEY"
        }

        override fun getKeyId(): String {
            return "YOUR_EL_SALVADOR_KEY_ID"
        }


        override fun getTerminal(): String {
            return "YOUR_EL_SALVADOR_TERMINAL"
        }

    },
    /**
     * Declaration order here sets ordinal() and values() order. FactoryGateway matches by name, so
     * reordering constants does not change which gateway a country gets.
     */
    NICARAGUA {
        override fun getUser(): String {
            return "YOUR_NICARAGUA_USER"
        }

        override fun getPassword(): String {
            return "YOUR_NICARAGUA_PASSWORD"
        }

        override fun getKey(): String {
            return "YOUR_NICARAGUA_KEY"
        }

        override fun getKeyId(): String {
            return "YOUR_NICARAGUA_KEY_ID"
        }

        override fun getTerminal(): String {
            return "YOUR_NICARAGUA_TERMINAL"
        }
    },

    GUATEMALA {

        override fun getUser(): String {
            return "YOUR_GUATEMALA_USER"
        }

        override fun getPassword(): String {
            return "YOUR_GUATEMALA_PASSWORD"
        }

        override fun getKey(): String {
            return "YOUR_GUATEMALA_KEY"
        }

        override fun getKeyId(): String {
            return "YOUR_GUATEMALA_KEY_ID"
        }

        override fun getTerminal(): String {
            return "YOUR_GUATEMALA_TERMINAL"
        }
    },

    COSTA_RICA {

        override fun getUser(): String {
            return "YOUR_COSTA_RICA_USER"
        }

        override fun getPassword(): String {
            return "YOUR_COSTA_RICA_PASSWORD"
        }

        override fun getKey(): String {
            return "YOUR_COSTA_RICA_KEY"
        }

        override fun getKeyId(): String {
            return "YOUR_COSTA_RICA_KEY_ID"
        }

        override fun getTerminal(): String {
            return "YOUR_COSTA_RICA_TERMINAL"
        }
    },
    PANAMA {

        override fun getUser(): String {
            return "YOUR_PANAMA_USER"
        }

        override fun getPassword(): String {
            return "YOUR_PANAMA_PASSWORD"
        }

        override fun getKey(): String {
            return "YOUR_PANAMA_KEY"
        }

        override fun getKeyId(): String {
            return "YOUR_PANAMA_KEY_ID"
        }

        override fun getTerminal(): String {
            return "YOUR_PANAMA_TERMINAL"
        }
    },
    HONDURAS {

        override fun getUser(): String {
            return "YOUR_HONDURAS_USER"
        }

        override fun getPassword(): String {
            return "YOUR_HONDURAS_PASSWORD"
        }

        override fun getKey(): String {
            return "YOUR_HONDURAS_KEY"
        }

        override fun getKeyId(): String {
            return "YOUR_HONDURAS_KEY_ID"
        }

        override fun getTerminal(): String {
            return "YOUR_HONDURAS_TERMINAL"
        }
    },
    /**
     * CURACAO ends the list with a semicolon, which Kotlin requires before the abstract members
     * that follow the constants.
     */
    CURACAO{

        override fun getUser(): String {
            return "YOUR_CURACAO_USER"
        }

        override fun getPassword(): String {
            return "YOUR_CURACAO_PASSWORD"
        }

        override fun getKey(): String {
            return "YOUR_CURACAO_KEY"
        }

        override fun getKeyId(): String {
            return "YOUR_CURACAO_KEY_ID"
        }

        override fun getTerminal(): String {
            return "YOUR_CURACAO_TERMINAL"
        }
    };

    /**
     * Every constant must override each of these five abstract getters, so a new constant needs
     * all five. A new gateway is only reachable through CurrentGateway once a CountryName case in
     * FactoryGateway returns it; otherwise that country falls into the NotImplementedError branch.
     */
    abstract fun getUser(): String
    abstract fun getPassword(): String
    abstract fun getKey(): String
    abstract fun getKeyId(): String
    abstract fun getTerminal(): String
}
