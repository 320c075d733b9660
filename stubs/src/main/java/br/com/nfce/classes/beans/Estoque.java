/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * Movimento de estoque (ESTOQUE).
 */
@Getter
@Setter
public class Estoque {

    private Empresa codigo_empresa;
    private Usuario codigo_usuario;
    private Produto codigo_produto;
    private BigDecimal quantidade;
    private LocalDateTime data_entrada;
    private String operacao;
}
