// Stand-in for Vault's EconomyResponse: whether a withdrawal or deposit went through.
package net.milkbowl.vault.economy;

public record EconomyResponse(boolean transactionSuccess) {
}
