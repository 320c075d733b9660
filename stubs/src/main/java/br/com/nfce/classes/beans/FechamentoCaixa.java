/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * Fechamento do caixa por finalizador (FECHAMENTO_CAIXA).
 */
@Getter
@Setter
public class FechamentoCaixa {

    private int codigo_caixa;
    private int codigo_turno;
    private int codigo_finalizador;
    private BigDecimal valor_apurado;
    private BigDecimal valor_informado;
    private LocalDateTime data_fechamento;
}
