/*
 * Turns a topology display config into a JavaScript statement that merges its flags and colors
 * into an existing config object.
 */
package app.topology.presenter

import com.zenlafen.plume.presentation.home.TopologyFragment

/**
 * Values are inserted as they are: the two flags become bare literals, and every color is wrapped
 * in double quotes as a string.
 */
fun TopologyFragment.TopologyConfig.buildConfigScript(): String =
        """_.assign(config,{
  "showEthBackhaulLinks":$showEthBackhaulLinks,
  "showGatewayIcons":$showGatewayIcons,
  "colors": {
    "pod":{
      "noClients":"$noClientsPodColor",
      "hasClients":"$hasClientsPodColor",
      "disconnected":"$disconnectedPodColor"
    },
    "link":{
      "active":"$activeLinkColor",
      "link5g":"$link5gColor",
      "link2g":"$link2gColor",
    },
    "globe":{
      "fill":"$globeFillColor"
    },
    "nodePulse":{
      "fill":"$nodePulseFillColor"
    },
    "moon":{
      "fill":"$moonFillColor"
    },
    "ap":{
      "body":"$apBodyColor",
      "features":"$apFeaturesColor",
    }
  }
})"""
